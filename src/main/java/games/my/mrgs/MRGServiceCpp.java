/*
 * Bridges a native C++ game layer to the MRGS Android services. Static methods called from native
 * code start the service, billing, ads, notifications, support and user handling, and the native
 * methods declared near the end carry results back. SDK results arrive through listener objects
 * held in static fields. These turn SDK types into strings, flags and plain item objects, then
 * call native code through threadHelper. Calls that touch the SDK are posted to the main thread by
 * invokeUiThreadIfNeeded. init starts the service and attaches the billing delegate, and initAd
 * does nothing until the consent controller allows ads.
 */
package games.my.mrgs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.FirebaseApp;
import com.my.juggernautwars.AppLovinPrivacyBridge;
import com.my.juggernautwars.MRGSUmpController;
import com.my.utils.Utils;

import games.my.mrgs.advertising.MRGSAdvert;
import games.my.mrgs.advertising.MRGSAdvertisingFactory;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingDelegate;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.billing.MRGSMyGamesBilling;
import games.my.mrgs.firebase.MRGSFirebaseAnalytics;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.showcase.MRGSShowcase;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetPage;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MRGServiceCpp {
    private static final String LOG_TAG = "[JAVA] MRGServiceCpp";
    private static final int ADMAN_SHOWCASE = 1;
    private static final int ADMAN_FULLSCREEN_BANNER = 2;
    private static final int ADMAN_INTERSTITIAL = 3;
    /**
     * Chooses which billing singleton getMRGSBillingInstance returns. Once set to true by
     * useMyGamesBilling, nothing in this class sets it back.
     */
    private static boolean myGamesBilling = false;
    /**
     * Set only after the ad setup inside initAd's try block succeeds. A failed or consent-blocked
     * attempt leaves it false, so a later initAd call tries again.
     */
    private static boolean adInitialized = false;
    /**
     * Second advert instance, used for the video-only ad paths. It stays null until initAd
     * succeeds, which is why canShowOnlyVideoAd and showMrgsAdVideoOnly check it.
     */
    private static MRGSAdvert advVideo;

    /**
     * The delegate is cleared on the standard instance first, so billing callbacks do not come
     * from both singletons. It is then attached to the instance chosen by the new flag. If this
     * runs before init, init attaches the delegate to the same chosen instance again.
     */
    public static void useMyGamesBilling() {
        Log.v(LOG_TAG, "useMyGamesBilling");
        myGamesBilling = true;
        MRGSBilling.getInstance().setDelegate(null);
        getMRGSBillingInstance().setDelegate(mBillingDelegate);
    }

    /**
     * Every billing call and log in this class goes through here. Switching the flag mid-flow
     * changes which instance later calls, such as buyItem or closePayment, reach.
     */
    private static MRGSBilling getMRGSBillingInstance() {
        return myGamesBilling ? MRGSMyGamesBilling.getInstance() : MRGSBilling.getInstance();
    }

    public interface ThreadHelper {
        void runOnNecessaryThread(Runnable runnable);
    }

    /**
     * All callbacks into native code pass through this field. The default runs the Runnable on the
     * calling thread. Because the field is public and not final, assigning another ThreadHelper
     * moves every native callback onto whatever thread that helper chooses.
     */
    public static ThreadHelper threadHelper = new ThreadHelper() {
        @Override
        public void runOnNecessaryThread(Runnable runnable) {
            runnable.run();
        }
    };

    /**
     * Plain value object handed to native code in onLoadProductsDidFinished. Its fields are
     * private and have no getters, so they are presumably read directly from the native side.
     */
    public static class MRGSPurchaseItemCpp {
        private String sku;
        private String price;
        private String title;
        private String type;
        private String description;
        private double priceValue;
        private String currencyCode;

        public MRGSPurchaseItemCpp(MRGSBillingProduct originItem) {
            sku = originItem.getSku();
            price = originItem.getPrice();
            title = originItem.getTitle();
            type = originItem.getType();
            description = originItem.getDescription();
            String priceMicros = originItem.getPriceMicros();
            // Converts micro-units to a price: "1990000" becomes 1990000 / 1000000.0 = 1.99. A
            // null value gives 0.0, and a non-numeric string makes parseDouble throw
            // NumberFormatException.
            priceValue = priceMicros != null ? Double.parseDouble(priceMicros) / 1000000.0 : 0.0;
            String currency = originItem.getCurrency();
            // Upper-cases the currency code, so "usd" becomes "USD". A null currency becomes an
            // empty string rather than null.
            currencyCode = currency != null ? currency.toUpperCase() : "";
        }
    }

    public static String getVersion() {
        return "5.0.4";
    }

    public static boolean shouldShowCCPAButton() {
        return MRGSGDPR.getInstance().shouldShowCCPAButton(MRGService.getInstance().getCurrentActivity());
    }

    /**
     * true is stored as 0 and false as 1. getCurrentCCPAUserPrefrences reads 0 back as true, so
     * setting true and then reading returns true. The privacy bridge is then synced from the
     * updated consent sources.
     */
    public static void setUserChangedCCPAPrefrences(boolean prefrence) {
        int prefrenceInt = prefrence ? 0 : 1;
        MRGSGDPR.getInstance().setUserChangedCCPAPreferences(MRGService.getInstance().getCurrentActivity(), prefrenceInt);
        AppLovinPrivacyBridge.syncFromConsentSources();
    }

    public static boolean getCurrentCCPAUserPrefrences() {
        return MRGSGDPR.getInstance().getCurrentCCPAUserPreference(MRGService.getInstance().getCurrentActivity()) == 0;
    }

    /**
     * Firebase is initialized before the service starts. Server data results go to
     * mServerDataDelegate, and the billing delegate is attached to whichever billing instance the
     * flag currently selects.
     */
    public static void init(Context context, String gameId, String secretKey) {
        FirebaseApp.initializeApp(context);
        MRGService.service(context, gameId, secretKey, mServerDataDelegate);
        getMRGSBillingInstance().setDelegate(mBillingDelegate);
    }

    public static void initGameCentre() {
        MRGSShowcase.getInstance().setNewContentListener(new MRGSShowcase.OnNewContentListener() {
            @Override
            public void onNewContent(int newContentCount) {
                // Native code is told whenever there is new content; a count of 0 produces no callback.
                if (newContentCount > 0) {
                    onMrgsNewGCContent();
                }
            }
        });
        MRGSShowcase.getInstance().setShowListener(new MRGSShowcase.OnShowListener() {
            @Override
            public void onShowFinished() {
                onMrgsCloseShowcase();
            }
        });


    }

    public static void openGameCentre() {
        MRGSShowcase.getInstance().showContent();
    }


    public static void initPush() {
        MRGSNotificationCenter.getInstance().setRemoteDelegate(PushDelegate.instance());
    }

    /**
     * Returns early on a repeat call after success, and also when consent does not yet allow ads.
     * The shared advertising singleton gets the class's load and show delegates and starts loading
     * before the video instance is created.
     */
    public static void initAd() {

        if (adInitialized)
            return;

        if (!MRGSUmpController.canInitializeAds()) {
            Log.w(LOG_TAG, "initAd skipped: UMP has not allowed ads");
            return;
        }

        try {
            MRGSAdvertisingFactory.getMRGSAdvertising().setLoadDelegate(mLoadDelegate);
            MRGSAdvertisingFactory.getMRGSAdvertising().setShowDelegate(mShowDelegate);
            MRGSAdvertisingFactory.getMRGSAdvertising().loadContent();
            advVideo = MRGSAdvertisingFactory.createMRGSAdvertising(true);
            adInitialized = true;
        } catch (Exception e) {
            Log.w("initAd", "MRGServiceNotInitializedException");
            return;
        }
        advVideo.setLoadDelegate(new MRGSAdvert.LoadDelegate() {
            @Override
            public void onAdvertisingLoaded() {
                Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoaded VIDEO!");
            }

            @Override
            public void onAdvertisingLoadingError() {

            }
        });
        // The video show callback always forwards true to native code, whatever isSuccess holds.
        advVideo.setShowDelegate(new MRGSAdvert.ShowDelegate() {
            @Override
            public void onAdvertisingFinished(boolean isSuccess) {
                onMrgsAdvertisingFinished(true);
            }
        });
        advVideo.loadContent();
    }

    /**
     * Returns false when consent does not allow showing ads, when initAd has not created the video
     * instance, or when that instance reports it is not ready.
     */
    public static boolean canShowOnlyVideoAd() {
        if (!MRGSUmpController.canShowAds()) {
            return false;
        }
        return advVideo != null && advVideo.canShowContent();
    }

    public static void initLocalPush() {
        MRGSNotificationCenter.getInstance().setLocalDelegate(PushDelegate.instance());
    }

    public static void uninitLocalPush() {
        MRGSNotificationCenter.getInstance().setLocalDelegate(null);
    }

    /**
     * The consent check runs before touching the factory. An exception from the factory is logged
     * and swallowed, so native code gets no result for this call.
     */
    public static void showMrgsAd() {
        Log.w("MRGSAdvert", "showMrgsAd");
        if (!MRGSUmpController.canShowAds()) {
            Log.w("MRGSAdvert", "showMrgsAd skipped: UMP has not allowed ads");
            return;
        }
        try {
            MRGSAdvertisingFactory.getMRGSAdvertising().showContent();
        } catch (Exception e) {
            Log.w("showMrgsAd", "MRGServiceNotInitializedException");
        }
    }

    public static void showMrgsAdVideoOnly() {
        Log.w("MRGSAdvert", "showMrgsAdVideoOnly");
        if (!MRGSUmpController.canShowAds()) {
            Log.w("MRGSAdvert", "showMrgsAdVideoOnly skipped: UMP has not allowed ads");
            return;
        }
        if (advVideo == null) {
            Log.w("MRGSAdvert", "showMrgsAdVideoOnly skipped: video ad is not initialized");
            return;
        }
        advVideo.showContent();
    }

    // Billing
    public static void getProductsInfo(ArrayList<Pair<String, String>> itemIds) {
        Log.v(LOG_TAG, "getProductsInfoWithTypes:");
        List<String> consList = new ArrayList<>();
        List<String> nonConsList = new ArrayList<>();
        List<String> subsList = new ArrayList<>();
        for (Pair<String, String> i : itemIds) {
            if ("subs".equals(i.second))
                subsList.add(i.first);
            else if ("noncons".equals(i.second)) {
                nonConsList.add(i.first);
            } else {
                consList.add(i.first);
            }
            Log.v(LOG_TAG, String.format("%s - %s", i.first, i.second));
        }
        final MRGSBillingEntities.MRGSBankProductsRequest bankItemsRequest = new MRGSBillingEntities.MRGSBankProductsRequest();
        // All three groups are added even when empty. The request is built on the caller's thread,
        // but only sent from the main thread.
        bankItemsRequest.add(consList, "cons");
        bankItemsRequest.add(nonConsList, "noncons");
        bankItemsRequest.add(subsList, "subs");
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                getMRGSBillingInstance().requestProductsInfo(bankItemsRequest);
            }
        });

    }


    public static void buyItem(String itemId, String payload) {
        Log.v(LOG_TAG, String.format("buyItem(%s, %s)", itemId, payload));
        // The product is looked up before switching threads. If the billing instance does not know
        // the id, the method returns without buying anything and without any purchase callback
        // reaching native code.
        final MRGSBillingProduct purchaseItem = getMRGSBillingInstance().getProductInfo(itemId);
        if (purchaseItem == null)
            return;
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                getMRGSBillingInstance().buyItem(purchaseItem.getSku(), payload);
            }
        });
    }

    public static void restoreTransaction() {
        Log.v(LOG_TAG, "restoreTransaction()");
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                getMRGSBillingInstance().restoreTransaction();
            }
        });
    }

    /**
     * The event is sent to Firebase with an empty parameter map and is also recorded as a metric
     * under the same name, both on the main thread.
     */
    public static void trackCustomFirebaseEvent(String eventName) {
        Log.v(LOG_TAG, String.format("trackCustomFirebaseEvent(%s)", eventName));
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                TreeMap<String, Object> params = new TreeMap<>();
                MRGSFirebaseAnalytics.getInstance().sendEvent(eventName, params);
                MRGSMetrics.addMetric(eventName);
            }
        });
    }

    /**
     * onPurchaseComplete gives native code the transaction id as its second argument. This method
     * passes its two arguments straight to the currently selected billing instance, on the
     * caller's thread.
     */
    public static void closePayment(String itemId, String purchaseToken) {
        Log.v(LOG_TAG, String.format("closePayment(%s, %s)", itemId, purchaseToken));
        getMRGSBillingInstance().notifyMRGSAboutConsume(itemId, purchaseToken);
    }

    public static void addSamsungProductPrice(String itemId, String currencyCode, double doubleprice) {
        Log.v(LOG_TAG, String.format("addSamsungProductPrice(%s, %s, %f)", itemId, currencyCode, doubleprice));
    }

    //NOTIFICATION Push
    public static void addNotificationChannel(String chId, String chName, String sound) {
        // Every channel created here has lights enabled. It is registered against the application
        // context, not the current activity.
        MRGSNotificationChannel channel = new MRGSNotificationChannel(chId, chName);
        channel.setSound(sound);
        channel.enableLights(true);
        MRGSNotificationCenter.getInstance().createNotificationChannel(MRGService.getAppContext(),
                channel);
        Log.v(LOG_TAG, String.format("addNotificationChannel %s %s %s", chId, chName, sound));
    }

    public static void addLocalPush(MRGSPushNotification localPush) {
        Log.v(LOG_TAG, String.format("addLocalPush(%s)", localPush.getJson()));
        // When posting notifications is not possible, the push is dropped with only a log line and
        // nothing is scheduled.
        if (!Utils.canPostNotifications(MRGService.getAppContext())) {
            Log.w(LOG_TAG, "addLocalPush skipped: POST_NOTIFICATIONS not granted or disabled in settings");
            return;
        }
        // An empty title is replaced with null, and an empty large-icon name is replaced with a
        // default drawable name before the push is scheduled.
        if (localPush.getTitle().isEmpty())
            localPush.setTitle(null);
        if (localPush.getLargeIcon().isEmpty())
            localPush.setLargeIcon("ic_ldefaultnotification");
        // CUSTOM
        if (Utils.canUseCustomPush()) {
            localPush.setCustomViewResId(com.my.juggernautwars.R.layout.custom_notification_layout);
            // getIdentifier returns 0 when no drawable has that name. In that case the custom
            // image is not set, while the title and message texts still are.
            int idImage = MRGService.getAppContext().getResources().getIdentifier(localPush.getLargeIcon(), "drawable", MRGService.getAppContext().getPackageName());
            if (idImage != 0)
                localPush.setCustomImage(com.my.juggernautwars.R.id.big_icon, idImage);
            localPush.setCustomTextString(com.my.juggernautwars.R.id.content_title, localPush.getTitle());
            localPush.setCustomTextString(com.my.juggernautwars.R.id.text, localPush.getMessage());
        }
        MRGSNotificationCenter.getInstance().addLocalPush(localPush);
    }

    public static void removeLocalPush(int uid) {
        Log.v(LOG_TAG, String.format("removeLocalPush(%d)", uid));
        MRGSNotificationCenter.getInstance().removeLocalPush(uid);
    }

    public static MRGSPushNotification getLocalPush(int uid) {
        Log.v(LOG_TAG, String.format("getLocalPush(%d)", uid));
        return MRGSNotificationCenter.getInstance().getLocalPush(uid);
    }

    public static List<MRGSPushNotification> getAllLocalPushes() {
        Log.v(LOG_TAG, "getAllLocalPushes()");
        // Copies the SDK's untyped list into a typed list by casting each element. An element of
        // another type would throw ClassCastException.
        MRGSList list = MRGSNotificationCenter.getInstance().getAllLocalPushes();
        List<MRGSPushNotification> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); ++i) {
            result.add((MRGSPushNotification) list.get(i));
        }
        return result;
    }

    // Appsflyer
    public static void sendAFEvent(String eventName, String eventValue) {
        Log.v(LOG_TAG, String.format("sendAFEvent('%s', '%s')", eventName, eventValue));
        MRGSMap params = new MRGSMap();
        params.put("param1", eventValue);
    }

    // Crash reports
    public static void sendHandleException(String name, String reason) {
        // A null or empty reason selects the one-argument overload. Otherwise the name and reason
        // are both sent.
        if (reason == null || reason.length() == 0) {
            Log.v(LOG_TAG, String.format("sendHandleException('%s')", name));
            MRGSCrashReports.sendHandleException(name);
        } else {
            Log.v(LOG_TAG, String.format("sendHandleException('%s', '%s')", name, reason));
            MRGSCrashReports.sendHandleException(name, reason);
        }
    }

    public static void markUserAsCheater(int type, int severity, String description) {
        // A null or empty description selects the two-argument overload, so the SDK never receives
        // an empty description.
        if (description == null || description.length() == 0) {
            Log.v(LOG_TAG, String.format("markUserAsCheater(%d, %d)", type, severity));
            MRGSUsers.getInstance().markUserAsCheater(type, severity);
        } else {
            Log.v(LOG_TAG, String.format("markUserAsCheater(%d, %d, '%s')", type, severity, description));
            MRGSUsers.getInstance().markUserAsCheater(type, severity, description);
        }
    }

    // FAQ

    public static void initMyComSupport(String psw) {
        checkTickets();
    }

    /**
     * Shared by initMyComSupport and checkMyComSupportTickets. Any ticket count above zero becomes
     * true, and the result reaches native code through threadHelper.
     */
    private static void checkTickets() {
        MRGSMyGamesSupport.getInstance().checkTickets(new BiConsumer<Integer, MRGSError>() {
            @Override
            public void accept(Integer ticketCount, MRGSError error) {
                final boolean hasNotifications = ticketCount > 0;
                Log.v(LOG_TAG, String.format("MyGamesSupportTickerListener.onTicketResponse(%s)", hasNotifications));
                threadHelper.runOnNecessaryThread(new Runnable() {
                    @Override
                    public void run() {
                        onMyComSupportTicketResponse(hasNotifications);
                    }
                });
            }
        });
    }

    public static void openMyComSupport() {
        openMyComSupportWithCategoryAndText("", "");
    }

    /**
     * Always opens the ticket list page for the current activity on the main thread. The
     * completion callback does nothing.
     */
    public static void openMyComSupportWithCategoryAndText(String categoryId, String ticketText) {
        Log.v(LOG_TAG, "openMyComSupport");
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                Activity act = MRGService.getInstance().getCurrentActivity();
                MRGSMyGamesSupportWidgetConfig config = MRGSMyGamesSupportWidgetConfig.newInstance();
                config.setPage(MRGSMyGamesSupportWidgetPage.TICKETS_LIST);
                MRGSMyGamesSupport.getInstance().show(
                        act, config, new Consumer<MRGSError>() {
                            @Override
                            public void accept(MRGSError mrgsError) {
                            }
                        }
                );
            }
        });
    }

    public static void checkMyComSupportTickets(double dbl) {
        checkTickets();
    }


    public static boolean isAuthorized() {
        Log.v(LOG_TAG, "isAuthorized");
        String userId = MRGSUsers.getInstance().getCurrentUserId();
        // A user counts as authorized only when the stored id is both non-null and non-empty.
        return (userId != null && userId.length() > 0);
    }

    public static String getCurrentUser() {
        Log.v(LOG_TAG, "getAuthorizedUserId");
        return MRGSUsers.getInstance().getCurrentUserId();
    }

    public static void removeCurrentUser() {
        Log.v(LOG_TAG, "removeCurrentUser");
        MRGSUsers.getInstance().logoutCurrentUser();
    }

    /**
     * The id is set on the main thread. The integration check started afterwards only logs its
     * status.
     */
    public static void authUser(final String userId) {
        Log.v(LOG_TAG, String.format("authUser('%s')", userId));
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                MRGSUsers.getInstance().setUserId(userId);

                /// CheckIntegration для логов
                MRGService.getInstance().checkIntegration(new Consumer<MRGSIntegrationCheckResult>() {
                    @Override
                    public void accept(MRGSIntegrationCheckResult result) {
                        Log.v(LOG_TAG, "[MRGS Check Integration] result=" + result.getStatus());
                    }
                });
            }
        });
    }

    public static void onStart(Activity a) {
    }

    public static void onStop(Activity a) {
    }

    public static void setUseSSL(boolean ssl) {
    }

    /**
     * On the main thread the action runs at once, before this method returns. From any other
     * thread it is posted to the main looper and runs later, so callers cannot rely on it having
     * finished when this method returns.
     */
    private static void invokeUiThreadIfNeeded(Runnable action) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public static String getOpenUDID() {
        // Returns the public static udid field as it stands. It is null until some other code
        // assigns it.
        return udid;
    }

    public static String getLanguage() {
        return MRGSDevice.getInstance().getLanguage();
    }

    public static String getCountry() {
        return MRGSDevice.getInstance().getCountry();
    }

    public static int getReachability() {
        return MRGSDevice.getInstance().getReachability();
    }

    public static String getAdvertisingIdentifier() {
        return MRGSDevice.getInstance().getAdvertisingId();
    }

    public static void getCountryByGeoIp() {
        // A null geo-IP result, as on error, is reported to native code as an empty country
        // string, so the native side always gets exactly one callback.
        MRGSDevice.getInstance().getGeoIpInfo(new BiConsumer<MRGSGeoIpInfo, MRGSError>() {
            @Override
            public void accept(MRGSGeoIpInfo geoIpInfo, MRGSError error) {
                if (geoIpInfo != null) {
                    onCountryByGeoIpReceived(geoIpInfo.getCountry());
                } else {
                    onCountryByGeoIpReceived("");
                }
            }
        });
    }

    public static void addMetric(int metricId, int paramInt, int val, int argInt) {
        MRGSMetrics.addMetric(metricId, paramInt, val, argInt);
    }

    /**
     * Appends a slash to a non-empty writable path: "/data/files" becomes "/data/files/". An empty
     * path gives "" rather than "/".
     */
    private static String getWritablePath() {
        String str = "";

        String writablePath = Cocos2dxHelper.getCocos2dxWritablePath();
        if (writablePath.length() > 0) {
            str = str.concat(writablePath).concat("/");
        } else {
            return "";
        }
        return str;
    }

    //BROADCAST
    public static native void onCountryByGeoIpReceived(String country);

    /**
     * Methods declared native are implemented in the loaded native library. Most are called from
     * the listeners in this class, usually through threadHelper.
     */
    public static native void initMrgsGameCentre();

    private static native void onMrgsNewGCContent();

    private static native void onMrgsCloseShowcase();

    private static native void onMrgsAdvertisingLoaded();

    private static native void onMrgsAdvertisingFinished(boolean isSuccess);

    private static native void onLoadProductsDidFinished(List<MRGSPurchaseItemCpp> lMRGSPurchaseItemCpp);

    private static native void onLoadServerDataDidFinished(String serverData);

    private static native void onLoadPromoBannersDidFinished(String promoBanners);
    private static native void onPurchaseComplete(String itemId, String purchaseToken, String purchaseData);
    private static native void onPurchaseFail(String itemId, String errorMessage);

    private static native void onMyComSupportClose();
    private static native void onMyComSupportError(String message);
    private static native void onClickOnNotification(int uid, String title, String message, boolean bLocal, String params);
    private static native void onReceivedNotification(int uid, String title, String message, boolean bLocal);
    private static native void onMyComSupportTicketResponse(boolean hasTickets);

    public static String udid;

    /**
     * One delegate instance handles both local and remote pushes, registered by initPush and
     * initLocalPush. Its static map lets other code attach the extra Bundle for a notification id
     * before a click arrives.
     */
    public static class PushDelegate implements MRGSPushNotificationHandler.MRGSPushNotificationDelegate {
        private static PushDelegate mInstance;
        private PushDelegate() {
        }

        private static HashMap<Integer, Bundle> data;

        /**
         * The map is created on first use. A second call with the same id replaces the earlier
         * Bundle.
         */
        public static void setData(int idnotify, Bundle b){
            if(data == null )
                data  = new  HashMap<>();
            data.put(idnotify,b);
        }

        /**
         * Lazily creates the single delegate. Being synchronized ensures that concurrent first
         * calls get the same instance.
         */
        static synchronized PushDelegate instance() {
            if (mInstance == null) {
                mInstance = new PushDelegate();
            }
            return mInstance;
        }

        @Override
        public void clickOnNotification(int idnotify, final String title, final String message, MRGSMap relocationMRGSMap, boolean inAppNotification) {
            Log.v(LOG_TAG, String.format("PushDelegate.clickOnNotification(%d, '%s', '%s', %s)", idnotify, title, message, inAppNotification ? "local" : "server"));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // With no stored Bundle or no "params" entry, native code receives the
                    // original id and an empty params string.
                    Bundle bundle = (data != null ? data.get(idnotify) : null);
                    String params = "";
                    int id = idnotify;

                    if (bundle != null && bundle.get("params") != null) {
                        params = bundle.get("params").toString();
                        // The greedy leading .* means the last occurrence of type":" in the text
                        // is used, and the lazy group stops at the next quote. For example,
                        // {"type":"chatMessage"} yields chatMessage, which replaces the id with
                        // 14.
                        Matcher matcher = Pattern.compile(".*type\":\"(.*?)\".*").matcher(params);
                        if (matcher.matches() && matcher.groupCount() > 0) {
                            String type = matcher.group(1);
                            // Only these three type values replace the id, with 14, 13 and 11. Any
                            // other type keeps the original notification id, and params is passed
                            // on unchanged.
                            if (type.equals("chatMessage"))
                                id = 14;
                            if (type.equals("contestCallMembers"))
                                id = 13;
                            if (type.equals("SocialGift"))
                                id = 11;
                        }
                    }
                    onClickOnNotification(id, title, message, inAppNotification, params);
                }
            });
        }

        @Override
        public void receivedNotification(final int idnotify, final String title, final String message, MRGSMap relocationMRGSMap, final boolean inAppNotification) {
            Log.v(LOG_TAG, String.format("PushDelegate.receivedNotification(%d, '%s', '%s', %s)", idnotify, title, message, inAppNotification ? "local" : "server"));
            // Only local notifications are passed on to native code
            if (inAppNotification) {
                threadHelper.runOnNecessaryThread(new Runnable() {
                    @Override
                    public void run() {

                        onReceivedNotification(idnotify, title, message, inAppNotification);

                    }
                });
            }
        }
    }

    private static final MRGSServerData.MRGSServerDataDelegate mServerDataDelegate = new MRGSServerData.MRGSServerDataDelegate() {
        @Override
        public void loadServerDataDidFinished(MRGSMap result) {
            Log.v(LOG_TAG, "loadServerDataDidFinished");
            // The map is serialized to a JSON string on the callback thread, so native code
            // receives only a string.
            final String serverDataJson = MRGSJson.stringWithMap(result);
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onLoadServerDataDidFinished(serverDataJson);
                }
            });
        }


        @Override
        // Called when the data for promo banners was recieved.
        public void loadPromoBannersDidFinished(MRGSMap promobanners) {
            Log.v(LOG_TAG, "loadPromoBannersDidFinished");
            // Converted to a JSON string the same way as server data before it is handed to native
            // code.
            final String promoBannersDataJson = MRGSJson.stringWithMap(promobanners);
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onLoadPromoBannersDidFinished(promoBannersDataJson);
                }
            });

        }

    };
    private static final MRGSBillingDelegate mBillingDelegate = new MRGSBillingDelegate() {

        @Override
        public void onReceiveProductsResponse(MRGSBillingEntities.MRGSBankProductsResponse response) {
            List<MRGSBillingProduct> productsForSale;
            // An error response is turned into an empty list, so native code still gets its
            // product callback, with zero items.
            if (response.isError()) {
                productsForSale = new ArrayList<>();
            } else {
                productsForSale = response.getValidItems();
            }
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.loadProductsDidFinished(%s, items.count = %d)", getMRGSBillingInstance().getBillingName(), productsForSale.size()));
            final List<MRGSBillingProduct> items = productsForSale;
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // Conversion to the plain item objects happens inside the Runnable, on the
                    // thread threadHelper chooses.
                    final ArrayList<MRGSPurchaseItemCpp> cppItems = new ArrayList<>(items.size());
                    for (MRGSBillingProduct i : items) {
                        cppItems.add(new MRGSPurchaseItemCpp(i));
                    }
                    onLoadProductsDidFinished(cppItems);
                }
            });

        }

        @Override
        public void onReceiveProductsError(MRGSBillingEntities.MRGSBankProductsResponse response) {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.onReceiveProductsError (%s)", response.getError().getErrorText()));
        }

        @Override
        public void onReceiveSuccessfulPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult result) {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.purchaseComplete(%s, %s, %s)", getMRGSBillingInstance().getBillingName(), result.getPurchaseItem(), result.getTransaction() == null ? "" : result.getTransaction().getRawPurchaseResult()));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // A null transaction gives empty strings for both the transaction id and the
                    // raw purchase data. The product itself is read without a null check.
                    onPurchaseComplete(result.getPurchaseItem().getSku(), result.getTransaction() == null ? "" : result.getTransaction().getTransactionId(), result.getTransaction() != null ? result.getTransaction().getRawPurchaseResult() : "");
                }
            });
        }

        @Override
        public void onReceivePendingPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.onReceivePendingPurchase (%s)", result.getPurchaseItem().getSku()));
        }

        @Override
        public void onReceiveCancelledPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult result) {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.purchaseCancel(%s, %s, %s)", getMRGSBillingInstance().getBillingName(), result.getPurchaseItem(), result.getTransaction() == null ? "" : result.getTransaction().getRawPurchaseResult()));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelled and failed purchases both reach native code as onPurchaseFail. The
                    // id is null when the result has no product, and the message is empty when
                    // there is no transaction.
                    onPurchaseFail(result.getPurchaseItem() != null ? result.getPurchaseItem().getSku() : null, result.getTransaction() == null ? "" : result.getTransaction().getRawPurchaseResult());
                }
            });
        }

        @Override
        public void onReceiveFailedPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult result) {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.purchaseFail(%s, %s, %s)", getMRGSBillingInstance().getBillingName(), result.getPurchaseItem(), result.getTransaction() == null ? "" : result.getTransaction().getRawPurchaseResult()));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onPurchaseFail(result.getPurchaseItem() != null ? result.getPurchaseItem().getSku() : null, result.getTransaction() == null ? "" : result.getTransaction().getRawPurchaseResult());
                }
            });
        }

        @Override
        public void onTransactionsRestoreCompleted() {
        }
    };

    private static final MRGSAdvert.ShowDelegate mShowDelegate = new MRGSAdvert.ShowDelegate() {
        @Override
        public void onAdvertisingFinished(boolean isSuccess) {
            Log.w("MRGSAdvert.ShowDelegate", "onAdvertisingFinished");
            // Like the video delegate, this always reports true to native code, whatever isSuccess
            // holds.
            onMrgsAdvertisingFinished(true);
        }
    };
    private static final MRGSAdvert.LoadDelegate mLoadDelegate = new MRGSAdvert.LoadDelegate() {
        @Override
        public void onAdvertisingLoaded() {
            Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoaded");
            onMrgsAdvertisingLoaded();
        }

        @Override
        public void onAdvertisingLoadingError() {
            // A load error is only logged. Native code hears about successful loads only.
            Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoadingError");
        }
    };

}
