package com.my.juggernautwars;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Collects what the native library stand-in prints, so a test can see which callbacks ran. */
public final class NativeOutput {
    private static ByteArrayOutputStream buffer;

    private NativeOutput() {}

    public static void capture() {
        buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
    }

    public static String text() {
        return buffer.toString();
    }
}
