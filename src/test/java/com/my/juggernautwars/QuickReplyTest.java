/*
 * Robolectric test of PopupNotificationActivity, the reply popup for a notification. Without a
 * running game the popup starts JuggernautWars with notification id 14 in MRGSNotificationId; once
 * the game runs, a sent reply reaches native code with the push params, the notification is
 * cancelled and the popup finishes.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {
    @Test
    public void replyStartsTheGameWhenColdAndReachesNativeWhenRunning() {
        PopupNotificationActivity cold = Robolectric.buildActivity(PopupNotificationActivity.class).setup().get();
        // The cold start shows up as the next activity the popup started.
        Intent started = shadowOf(cold).getNextStartedActivity();
        assertEquals(JuggernautWars.class.getName(), started.getComponent().getClassName());
        assertEquals(14, started.getIntExtra("MRGSNotificationId", -1));

        NativeOutput.capture();
        Robolectric.buildActivity(JuggernautWars.class, started).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under id 14 so the test can see the reply remove it.
        manager.notify(14, new Notification());

        Bundle data = new Bundle();
        data.putString("params", "{\"type\":\"chatMessage\"}");
        // The params string comes back unchanged in onQuickReply.
        PopupNotificationActivity.setData(data);
        PopupNotificationActivity popup = Robolectric.buildActivity(PopupNotificationActivity.class).setup().get();
        ((EditText) popup.findViewById(R.id.reply_input)).setText("on my way");
        popup.findViewById(R.id.reply_send).performClick();

        assertTrue(NativeOutput.text().contains("[native] onQuickReply(on my way, {\"type\":\"chatMessage\"})"));
        // No notification is left after the reply.
        assertEquals(0, shadowOf(manager).size());
        assertTrue(popup.isFinishing());
    }
}
