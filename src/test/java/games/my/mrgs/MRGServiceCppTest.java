/*
 * Robolectric tests of MRGServiceCpp, the bridge between MRGS services and the native game:
 * billing, local and remote pushes, server data, geo IP, support, showcase and user auth.
 * startGame sets server data, captures output and starts JuggernautWars; the tests then call
 * MRGServiceCpp and read the native callbacks printed. System properties set what each service
 * answers, and clearSettings removes all four after each test.
 */
package games.my.mrgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.my.juggernautwars.JuggernautWars;
import com.my.juggernautwars.NativeOutput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import games.my.mrgs.notifications.MRGSPushNotification;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceCppTest {
    @Before
    public void startGame() {
        // Set before the activity starts, so the server data reported during start-up is
        // motd=hello, turned into JSON.
        System.setProperty("mrgs.serverData", "motd=hello");
        NativeOutput.capture();
        Robolectric.buildActivity(JuggernautWars.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearSettings() {
        for (String key : new String[] {"mrgs.serverData", "mrgs.billing.products", "mrgs.geoip.country",
                "mrgs.showcase.newContent"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void billingLoadsProductsAndAnswersUnpaid() {
        System.setProperty("mrgs.billing.products", "gold:1990000:usd,vip:4990000:usd");
        ArrayList<Pair<String, String>> ids = new ArrayList<>();
        ids.add(new Pair<>("gold", "cons"));
        ids.add(new Pair<>("unknown", "subs"));
        // Only gold is both requested and loaded, hence 1 item; the requested id unknown is
        // dropped.
        MRGServiceCpp.getProductsInfo(ids);
        // vip was loaded but not requested, so buying it prints nothing; the output is later
        // checked to hold no vip at all.
        MRGServiceCpp.buyItem("vip", "payload");
        MRGServiceCpp.buyItem("gold", "payload");
        MRGServiceCpp.restoreTransaction();

        String out = NativeOutput.text();
        assertTrue(out.contains("[native] onLoadProductsDidFinished(1 items)"));
        // Buying gold ends in onPurchaseFail with an empty second value, and the restore yields no
        // completed purchase.
        assertTrue(out.contains("[native] onPurchaseFail(gold, )"));
        assertFalse(out.contains("vip"));
        assertFalse(out.contains("onPurchaseComplete"));
    }

    @Test
    public void localPushesAreKeptOnlyWhenNotificationsMayBePosted() {
        Application app = RuntimeEnvironment.getApplication();
        MRGServiceCpp.addNotificationChannel("chat", "Chat", "message");
        // The channel created here must have lights on.
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("chat").shouldShowLights());

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With POST_NOTIFICATIONS denied the push is not stored at all.
        MRGServiceCpp.addLocalPush(new MRGSPushNotification(3, "Food", "ready"));
        assertNull(MRGServiceCpp.getLocalPush(3));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MRGServiceCpp.addLocalPush(new MRGSPushNotification(5, "", "Your food is ready"));
        MRGSPushNotification push = MRGServiceCpp.getLocalPush(5);
        // An empty title is stored as null and a default large icon is filled in.
        assertNull(push.getTitle());
        assertEquals("ic_ldefaultnotification", push.getLargeIcon());
        List<MRGSPushNotification> all = MRGServiceCpp.getAllLocalPushes();
        assertEquals(1, all.size());

        MRGServiceCpp.removeLocalPush(5);
        assertTrue(MRGServiceCpp.getAllLocalPushes().isEmpty());
    }

    @Test
    public void remotePushClickMapsItsTypeToTheGameScreen() {
        Bundle data = new Bundle();
        data.putString("params", "{\"from\":\"x\",\"type\":\"SocialGift\"}");
        // Params stored under id 7 go with its click, and the SocialGift type makes the reported
        // id 11; id 8 has no stored params, so it keeps its id and an empty params string.
        MRGServiceCpp.PushDelegate.setData(7, data);
        MRGServiceCpp.PushDelegate.instance().clickOnNotification(7, "Gift", "for you", null, false);
        MRGServiceCpp.PushDelegate.instance().clickOnNotification(8, "News", "update", null, false);
        // A received push gives no native callback here.
        MRGServiceCpp.PushDelegate.instance().receivedNotification(9, "Remote", "seen", null, false);

        String out = NativeOutput.text();
        assertTrue(out.contains("[native] onClickOnNotification(11, Gift, for you, false, {\"from\":\"x\",\"type\":\"SocialGift\"})"));
        assertTrue(out.contains("[native] onClickOnNotification(8, News, update, false, )"));
        assertFalse(out.contains("onReceivedNotification"));
    }

    @Test
    public void serviceDataDeviceAndUsersReachTheGame() {
        // Without the country property geo IP reports an empty country; once DE is set it reports
        // DE.
        MRGServiceCpp.getCountryByGeoIp();
        System.setProperty("mrgs.geoip.country", "DE");
        MRGServiceCpp.getCountryByGeoIp();
        // An empty support argument answers false.
        MRGServiceCpp.initMyComSupport("");
        // With new content flagged, initialising the showcase reports onMrgsNewGCContent and
        // opening it reports onMrgsCloseShowcase.
        System.setProperty("mrgs.showcase.newContent", "1");
        MRGServiceCpp.initGameCentre();
        MRGServiceCpp.openGameCentre();

        String out = NativeOutput.text();
        assertTrue(out.contains("[native] onLoadServerDataDidFinished({\"motd\":\"hello\"})"));
        assertTrue(out.contains("[native] onCountryByGeoIpReceived()"));
        assertTrue(out.contains("[native] onCountryByGeoIpReceived(DE)"));
        assertTrue(out.contains("[native] onMyComSupportTicketResponse(false)"));
        assertTrue(out.contains("[native] onMrgsNewGCContent()"));
        assertTrue(out.contains("[native] onMrgsCloseShowcase()"));

        // authUser sets the authorized state and removeCurrentUser clears it.
        MRGServiceCpp.authUser("player-1");
        assertTrue(MRGServiceCpp.isAuthorized());
        MRGServiceCpp.removeCurrentUser();
        assertFalse(MRGServiceCpp.isAuthorized());
        // Two reads give the same advertising id.
        assertEquals(MRGServiceCpp.getAdvertisingIdentifier(), MRGServiceCpp.getAdvertisingIdentifier());
    }
}
