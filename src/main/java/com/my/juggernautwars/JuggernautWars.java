/*
 * The game's main activity. It loads the native library, starts MRGS, then runs the consent flow;
 * once the game is unlocked it runs the age check, and when that lets the player in it starts the
 * ads. Every ads decision of the consent flow retries the ads start. Resume and pause go on to the
 * ads bridge.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.my.juggernautwars.agerestrictions.AgeRestrictionClient;
import com.my.juggernautwars.agerestrictions.AgeRestrictionError;
import com.my.juggernautwars.agerestrictions.AgeRestrictionResponse;
import com.my.juggernautwars.agerestrictions.ErrorStrategy;
import com.my.juggernautwars.agerestrictions.MrgsAgeRestrictionClient;
import com.my.juggernautwars.agerestrictions.RestrictionConfig;
import com.my.juggernautwars.agerestrictions.RestrictionDialog;

import org.json.JSONObject;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGServiceCpp;

public class JuggernautWars extends Activity {
    private static final String LOG_TAG = "[JuggernautWars]";
    /**
     * Passed to MRGServiceCpp.init and also to the age range request.
     */
    private static final String MRGS_GAME_ID = "YOUR_MRGS_GAME_ID";
    private static final String MRGS_SECRET = "YOUR_MRGS_SECRET";
    private static final String MRGS_GAME_NAME = "JuggernautWars";
    /**
     * Timeout in seconds for the age range request.
     */
    private static final int AGE_REQUEST_TIMEOUT_SECONDS = 10;

    /**
     * Created in onCreate as the activity's whole content view and handed out by getRootLayout.
     */
    private FrameLayout mRootLayout;
    /**
     * Loaded in onCreate before the consent flow is set up, so checkAge can read it whenever the
     * game is unlocked.
     */
    private RestrictionConfig mRestrictionConfig;
    private final AgeRestrictionClient mAgeClient = new MrgsAgeRestrictionClient();
    /**
     * One dialog object reused for every restriction prompt; each button dismisses it before
     * acting.
     */
    private final RestrictionDialog mRestrictionDialog = new RestrictionDialog();

    public static native void nativeCheckLibrary();

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first in onCreate, before MRGS starts and before any later step runs.
        System.loadLibrary("juggernautwars");
        mRootLayout = new FrameLayout(this);
        setContentView(mRootLayout);
        // The extra reads -1 when the launching intent carries no notification id.
        Log.i(LOG_TAG, "MRGSNotificationId=" + getIntent().getIntExtra("MRGSNotificationId", -1));

        // MRGS starts before the config is loaded and the consent flow is set up.
        MRGServiceCpp.init(this, MRGS_GAME_ID, MRGS_SECRET);
        mRestrictionConfig = RestrictionConfig.load(this);
        // The first Runnable runs when the game is unlocked, the second on each ads decision;
        // JWSupersonicCpp decides whether the retried start goes ahead.
        new MRGSUmpController().setup(this, null, new Runnable() {
            @Override
            public void run() {
                checkAge();
            }
        }, new Runnable() {
            @Override
            public void run() {
                JWSupersonicCpp.retryInitIfAllowed();
            }
        });
    }

    private void checkAge() {
        // The callback gets either an error or a response; the branches below are tried in that
        // order, error first.
        mAgeClient.requestAgeRange(this, MRGS_GAME_NAME, MRGS_GAME_ID, null, AGE_REQUEST_TIMEOUT_SECONDS,
                new AgeRestrictionClient.Callback() {
                    @Override
                    public void onResult(AgeRestrictionResponse response, AgeRestrictionError error) {
                        if (error != null) {
                            onAgeError(error);
                        } else if (response.getAgeLower() == null) {
                            Log.i(LOG_TAG, "age check: unknown age");
                            showRestriction(mRestrictionConfig.getUnknownAgeTitle(), mRestrictionConfig.getUnknownAgeDescription(), 1, null);
                        } else if (response.getAgeLower() < mRestrictionConfig.getRequiredAge()) {
                            Log.i(LOG_TAG, "age check: restricted, age " + response.getAgeLower());
                            showRestriction(mRestrictionConfig.getRestrictedTitle(), mRestrictionConfig.getRestrictedDescription(), 0, null);
                        } else {
                            Log.i(LOG_TAG, "age check: allowed, age " + response.getAgeLower());
                            startGame();
                        }
                    }
                });
    }

    private void onAgeError(AgeRestrictionError error) {
        // Default strategy from an empty object, used when no configured strategy lists this error
        // code; per the tests such defaults give retry count 0 and no skipping.
        ErrorStrategy strategy = ErrorStrategy.fromJson(new JSONObject());
        // The first strategy whose types contain the code wins; later matches are ignored.
        for (ErrorStrategy candidate : mRestrictionConfig.getErrorStrategies()) {
            if (candidate.getTypes().contains(error.getCode())) {
                strategy = candidate;
                break;
            }
        }
        Log.i(LOG_TAG, "age check: error " + error.getCode() + " " + error.getMessage());
        // A skipping strategy lets the player in without showing any prompt.
        if (strategy.shouldSkipError()) {
            startGame();
            return;
        }
        // The strategy itself is passed on so each Retry can count it down.
        showRestriction(strategy.getTitle(), strategy.getDescription(), strategy.getRetryCount(), strategy);
    }

    /**
     * Retry asks again, or with a strategy that skips on retry lets the player in; Quit ends the
     * game.
     */
    private void showRestriction(String title, String description, int retryCount, final ErrorStrategy strategy) {
        mRestrictionDialog.show(this, title, description, retryCount, new RestrictionDialog.Listener() {
            @Override
            public void onRetry() {
                mRestrictionDialog.dismiss();
                // Unknown-age and too-young prompts have no strategy, so Retry just asks again.
                if (strategy == null) {
                    checkAge();
                    return;
                }
                // Each Retry lowers the strategy's count before it decides between letting the
                // player in and asking again.
                strategy.decrementRetryCount();
                if (strategy.shouldSkipOnRetry()) {
                    startGame();
                } else {
                    checkAge();
                }
            }

            @Override
            public void onQuit() {
                mRestrictionDialog.dismiss();
                // Quit closes the activity; ads are never started on this path.
                finish();
            }
        });
    }

    private void startGame() {
        // Reached from an allowed age, a skipping error strategy or a Retry that skips; the age
        // tests look for this exact log line.
        Log.i(LOG_TAG, "age check passed, starting ads");
        MRGServiceCpp.initAd();
        JWSupersonicCpp.init("", MRGSDevice.getInstance().getAdvertisingId(), 0, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        JWSupersonicCpp.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        // On pause the bridge is told before super, the reverse of the order in onResume.
        JWSupersonicCpp.onActivityPause(this);
        super.onPause();
    }
}
