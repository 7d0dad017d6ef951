package com.my.juggernautwars;

public final class R {
    private R() {}

    public static final class anim {
        public static int activityfadein = 0x7f01000c;
        public static int splashfadeout = 0x7f010020;

        private anim() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;

        private dimen() {}
    }

    public static final class drawable {
        public static int btn_send = 0x7f08012b;
        public static int btn_send_bg = 0x7f08012c;
        public static int btn_send_scaled = 0x7f08012d;
        public static int custom_notification_bkg = 0x7f080141;
        public static int food = 0x7f0801a2;
        public static int foodi = 0x7f0801a3;
        public static int gray_pixel = 0x7f0801a6;
        public static int ic_abon = 0x7f0801c2;
        public static int ic_box = 0x7f0801c7;
        public static int ic_broken_heart = 0x7f0801c8;
        public static int ic_call_members = 0x7f0801cf;
        public static int ic_chat = 0x7f0801d0;
        public static int ic_coin = 0x7f0801d3;
        public static int ic_coin_sack = 0x7f0801d4;
        public static int ic_darts = 0x7f0801d5;
        public static int ic_default = 0x7f0801d6;
        public static int ic_default_rs = 0x7f0801d7;
        public static int ic_dialog = 0x7f0801d8;
        public static int ic_expbottle = 0x7f0801d9;
        public static int ic_food = 0x7f0801da;
        public static int ic_gift_blue = 0x7f0801db;
        public static int ic_gift_violet = 0x7f0801dc;
        public static int ic_goldenchest = 0x7f0801dd;
        public static int ic_heart = 0x7f0801de;
        public static int ic_ic_abon = 0x7f0801df;
        public static int ic_ic_broken_heart = 0x7f0801e0;
        public static int ic_ic_call_members = 0x7f0801e1;
        public static int ic_ic_chat = 0x7f0801e2;
        public static int ic_ic_coin = 0x7f0801e3;
        public static int ic_ic_coin_sack = 0x7f0801e4;
        public static int ic_ic_darts = 0x7f0801e5;
        public static int ic_ic_expbottle = 0x7f0801e6;
        public static int ic_ic_food = 0x7f0801e7;
        public static int ic_ic_gift_blue = 0x7f0801e8;
        public static int ic_ic_gift_violet = 0x7f0801e9;
        public static int ic_ic_goldenchest = 0x7f0801ea;
        public static int ic_ic_heart = 0x7f0801eb;
        public static int ic_ic_kozel = 0x7f0801ec;
        public static int ic_ic_pvp_online = 0x7f0801ed;
        public static int ic_ic_skillpoints = 0x7f0801ee;
        public static int ic_ic_vipchest = 0x7f0801ef;
        public static int ic_kozel = 0x7f0801f0;
        public static int ic_launcher = 0x7f0801f1;
        public static int ic_ldefaultnotification = 0x7f0801f2;
        public static int ic_list = 0x7f0801f3;
        public static int ic_menu = 0x7f0801f4;
        public static int ic_notification = 0x7f0801f5;
        public static int ic_pvp_online = 0x7f0801fd;
        public static int ic_skillpoints = 0x7f080203;
        public static int ic_status = 0x7f080204;
        public static int ic_tab = 0x7f080205;
        public static int ic_vipchest = 0x7f080206;
        public static int keyboard_edit_bg = 0x7f080208;
        public static int loading_progress_circle = 0x7f08020b;
        public static int splash = 0x7f0802d3;
        public static int splash_rs = 0x7f0802d4;

        private drawable() {}
    }

    public static final class id {
        public static int big_icon = 0x7f0a0063;
        public static int content_title = 0x7f0a00d2;
        public static int imageView1 = 0x7f0a015b;
        public static int imagenotileft = 0x7f0a015e;
        public static int keyboard_input = 0x7f0a023d;
        public static int keyboard_layout = 0x7f0a023e;
        public static int keyboard_layout_pan = 0x7f0a023f;
        public static int keyboard_send = 0x7f0a0240;
        public static int reply_input = 0x7f0a033c;
        public static int reply_layout = 0x7f0a033d;
        public static int reply_send = 0x7f0a033e;
        public static int text = 0x7f0a0392;

        private id() {}
    }

    public static final class integer {
        public static int com_vk_sdk_AppId = 0x7f0b0004;

        private integer() {}
    }

    public static final class layout {
        public static int custom_notification_layout = 0x7f0d00e3;
        public static int native_keyboard = 0x7f0d0154;
        public static int native_keyboard_pan = 0x7f0d0155;
        public static int reply_popup = 0x7f0d0177;
        public static int splash = 0x7f0d017d;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_background = 0x7f0f0001;
        public static int ic_launcher_foreground = 0x7f0f0002;
        public static int ic_launcher_round = 0x7f0f0003;

        private mipmap() {}
    }

    public static final class raw {
        public static int age_restrictions_config = 0x7f110000;
        public static int notification_sound_clan_reward = 0x7f110006;
        public static int notification_sound_food = 0x7f110007;
        public static int notification_sound_gift = 0x7f110008;
        public static int notification_sound_gold_dobycha = 0x7f110009;
        public static int notification_sound_magazin_obnovlen = 0x7f11000a;
        public static int notification_sound_message = 0x7f11000b;
        public static int notification_sound_ochki_navykov_vosst = 0x7f11000c;
        public static int notification_sound_opyt_dobycha = 0x7f11000d;
        public static int notification_sound_personal_reward = 0x7f11000e;
        public static int notification_sound_sunduk = 0x7f11000f;
        public static int notification_sound_turnir_i_zashita = 0x7f110010;
        public static int notification_sound_vozvrash_1 = 0x7f110011;
        public static int notification_sound_vozvrash_2 = 0x7f110012;
        public static int notification_sound_vozvrash_3 = 0x7f110013;
        public static int notification_sound_vozvrash_4 = 0x7f110014;

        private raw() {}
    }

    public static final class string {
        public static int age_restrictions_quit = 0x7f12001c;
        public static int age_restrictions_retry = 0x7f12001d;
        public static int allow_all_app_permissions_in_settings = 0x7f12001e;
        public static int app_id = 0x7f120022;
        public static int app_name = 0x7f120023;
        public static int default_web_client_id = 0x7f120088;
        public static int download_again = 0x7f12008b;
        public static int download_failed_description = 0x7f12008c;
        public static int download_failed_lib_description = 0x7f12008d;
        public static int download_failed_no_account_description = 0x7f12008e;
        public static int download_failed_title = 0x7f12008f;
        public static int download_not_enough_space = 0x7f120090;
        public static int download_not_enough_space_description = 0x7f120091;
        public static int download_quit = 0x7f120092;
        public static int download_try_anythink = 0x7f120093;
        public static int download_wrong_description = 0x7f120094;
        public static int download_wrong_title = 0x7f120095;
        public static int downloading_assets = 0x7f120096;
        public static int facebook_app_id = 0x7f1200e0;
        public static int firebase_database_url = 0x7f1200e5;
        public static int gcm_defaultSenderId = 0x7f1200e6;
        public static int get_account_permission_warning = 0x7f1200e8;
        public static int google_api_key = 0x7f1200e9;
        public static int google_app_id = 0x7f1200ea;
        public static int google_crash_reporting_api_key = 0x7f1200eb;
        public static int google_storage_bucket = 0x7f1200ec;
        public static int project_id = 0x7f120168;
        public static int require_external_storage_permission = 0x7f12016b;
        public static int require_get_account_permission = 0x7f12016c;
        public static int require_permission = 0x7f12016d;
        public static int restart_download = 0x7f12016e;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f130006;
        public static int AppTheme_Splash = 0x7f130007;
        public static int AppTheme_SplashRs = 0x7f130008;
        public static int TranslucentTheme = 0x7f130183;
        public static int keyboard_dialog = 0x7f1301fa;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f150005;

        private xml() {}
    }
}
