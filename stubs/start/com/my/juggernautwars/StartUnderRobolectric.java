/*
 * The start command: Robolectric stands in for the Android device. It launches the launcher
 * activity JuggernautWars through create, start and resume, runs the main looper until the start
 * has settled, and prints the app's log to stdout.
 */
package com.my.juggernautwars;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartUnderRobolectric {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartUnderRobolectric.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(JuggernautWars.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
