/*
 * Robolectric tests of the age gate in JuggernautWars and of ErrorStrategy and RestrictionConfig
 * parsing. The mrgs.age property sets what the age request answers: a number gives that age,
 * "unknown" gives none, and per these tests -3 and -100 lead to error prompts with their own
 * strategies. Tests read the latest AlertDialog for title, message and button visibility, and
 * judge whether ads started from the log line startGame writes.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.my.juggernautwars.agerestrictions.ErrorCode;
import com.my.juggernautwars.agerestrictions.ErrorStrategy;
import com.my.juggernautwars.agerestrictions.RestrictionConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AgeRestrictionTest {
    @After
    public void clearSettings() {
        System.clearProperty("mrgs.age");
    }

    private JuggernautWars start(String age) {
        System.setProperty("mrgs.age", age);
        JuggernautWars activity = Robolectric.buildActivity(JuggernautWars.class).setup().get();
        // Draining the looper lets the consent flow and the age callback run before the test looks
        // at dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean adsStarted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[JuggernautWars]")) {
            // Matches the exact line startGame logs.
            if (item.msg.equals("age check passed, starting ads")) return true;
        }
        return false;
    }

    private static boolean canRetry() {
        // Retry counts as offered only while the positive button is visible; a retry count of 0
        // hides it.
        return dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void oldEnoughPlayerGetsInAndAdsStart() {
        start("21");
        // No prompt at all: the allowed branch goes straight to startGame.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(adsStarted());
    }

    @Test
    public void tooYoungPlayerCanOnlyQuit() {
        JuggernautWars activity = start("12");
        assertFalse(canRetry());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(adsStarted());
    }

    @Test
    public void unknownAgeAsksAgainOnRetry() {
        start("unknown");
        assertEquals("We could not verify your age. Please try again.", shadowOf(dialog()).getMessage());
        // Changed before Retry, so the repeated request sees age 30 and passes.
        System.setProperty("mrgs.age", "30");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(adsStarted());
    }

    @Test
    public void errorStrategyRetriesUntilItsCountRunsOut() {
        start("-3");
        assertEquals("Connection problem", shadowOf(dialog()).getTitle());
        // Three Retries use up this error strategy's count; after that the prompt shows only Quit
        // and ads stay off.
        for (int retry = 0; retry < 3; retry++) {
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        assertFalse(canRetry());
        assertFalse(adsStarted());
    }

    @Test
    public void errorStrategyThatSkipsOnRetryLetsThePlayerIn() {
        start("-100");
        assertFalse(adsStarted());
        // This strategy skips on retry, so one Retry lets the player in without a new request.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(adsStarted());
    }

    @Test
    public void strategyParsesCodesByNumberOrNameAndFallsBackToDefaults() throws Exception {
        // Codes map by number (-301) or by name ("NetworkError"); a lowercase name, an unknown
        // number and null each become UnknownError, kept in order.
        ErrorStrategy strategy = ErrorStrategy.fromJson(new JSONObject("{\"types\":[-301,\"NetworkError\",\"timeout\",42,null]}"));
        assertEquals(Arrays.asList(ErrorCode.Timeout, ErrorCode.NetworkError, ErrorCode.UnknownError,
                ErrorCode.UnknownError, ErrorCode.UnknownError), strategy.getTypes());
        // Fields absent from the JSON fall back to retry count 0, no skipping and the title
        // Unknown Error.
        assertEquals(0, strategy.getRetryCount());
        assertFalse(strategy.shouldSkipError());
        assertFalse(strategy.shouldSkipOnRetry());
        assertEquals("Unknown Error", strategy.getTitle());
    }

    /**
     * A Resources subclass returns the JSON for any raw resource id, and a ContextWrapper hands
     * that Resources to RestrictionConfig.load.
     */
    private static RestrictionConfig loadConfig(String json) {
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        final Resources fake = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
            }
        };
        return RestrictionConfig.load(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return fake;
            }
        });
    }

    @Test
    public void partialConfigKeepsDefaultsAndSkipsNonObjectStrategies() {
        // The number 1 in errorStrategies is dropped and the object kept; requiredAge overrides
        // its default while the restricted title keeps its default.
        RestrictionConfig config = loadConfig("{\"requiredAge\":16,\"errorStrategies\":[1,{\"retryCount\":2}]}");
        assertEquals(16, config.getRequiredAge());
        assertEquals("Age restriction", config.getRestrictedTitle());
        assertEquals(1, config.getErrorStrategies().size());
        assertEquals(2, config.getErrorStrategies().get(0).getRetryCount());
    }

    /**
     * Unparsable JSON makes load throw IllegalStateException instead of falling back to defaults.
     */
    @Test(expected = IllegalStateException.class)
    public void brokenConfigFailsLoudly() {
        loadConfig("{not json");
    }
}
