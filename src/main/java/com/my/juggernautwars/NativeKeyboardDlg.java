/*
 * Static bridge between the game's native code and the text-input dialog implemented by
 * KeyboardDialog. The setters and show/hide wrap their work in invokeOnUiThread so they can be
 * called from any thread. The query methods (getLinesCount, isVisible, isKeyboardVisible,
 * getKBHeight) call KeyboardDialog directly on the caller's thread. Methods that need the window
 * look up the game activity through MRGService and give up when it is absent or finishing.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import games.my.mrgs.MRGService;

public class NativeKeyboardDlg {
    final private static String KEYBOARD_LAYOUT_TAG = "com.my.juggernautwars.KEYBOARD_LAYOUT";

    /**
     * Implemented in the game's native library. Calling any of these before that library is loaded
     * throws UnsatisfiedLinkError.
     */
    static native void onTextChanged(String s);
    static native void onKeyboardDialogClosed();
    static native void onEditingFinished(String s);
    static native void onKeyboardDidHide();
    static native void onKeyboardDidShow();
    static native void onKeyboardResized();

    private NativeKeyboardDlg() {}

    /**
     * Opening is skipped if the dialog is already visible, so repeated calls do not stack dialogs.
     */
    public static void show(final boolean forChat, final boolean multiline, final float fontSize) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    return;
                }
                JuggernautWars activity = getGameActivity();
                if (activity == null) {
                    return;
                }
                KeyboardDialog.open(activity, activity.getRootLayout(), forChat, multiline, fontSize);
            }
        });
    }

    public static void setMaxSymbols(final int iMaxSymbols) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.setMaxSymbols(iMaxSymbols);
            }
        });
    }

    public static void setMaxLines(final int iMaxLines) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.setMaxLines(iMaxLines);
            }
        });
    }

    public static void setRect(final float x, final float y, final float w, final float h) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.setRect(x, y, w, h);
            }
        });
    }

    public static void setText(final String s) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.setText(s);
            }
        });
    }

    /**
     * Reads on the calling thread without going through the UI thread.
     */
    public static int getLinesCount() {
        return KeyboardDialog.getLinesCount();
    }

    public static void hide() {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getGameActivity() == null) {
                    return;
                }
                KeyboardDialog.close();
            }
        });
    }

    /**
     * Treats the top of the visible window frame as the status bar height.
     */
    private static int getStatusBarHeight() {
        Rect visibleFrame = KeyboardDialog.getVisibleFrame();
        return visibleFrame.top;
    }

    private static void hideKeyboardOnly() {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.hideKeyboardOnly();
            }
        });
    }

    public static void showKeyboardOnly(final boolean force) {
        invokeOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardDialog.showKeyboardOnly(force);
            }
        });
    }

    /**
     * Fills three outputs from the current game activity, which must be present. getMetrics gives
     * the display size without system decorations, getRealMetrics gives the full size, and the
     * decor view's visible rect gives the area the window covers.
     */
    private static void getSoftbuttonsbarMetrics(DisplayMetrics displayMetrics, DisplayMetrics realDisplayMetrics, Rect outVisibleRect) {
        getGameActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getGameActivity().getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        getGameActivity().getWindow().getDecorView().getGlobalVisibleRect(outVisibleRect);
        Log.d("[JuggernautWars]", "getSoftbuttonsbarMetrics: globalVisibleRW " + outVisibleRect);
    }

    private static int getSoftbuttonsbarHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        Rect outVisibleRect = new Rect();

        getSoftbuttonsbarMetrics(displayMetrics, realDisplayMetrics, outVisibleRect);

        int nNativeDispHeight = displayMetrics.heightPixels;
        int nRealDispHeight = realDisplayMetrics.heightPixels;
        int nDecorViewHeight = outVisibleRect.height();

        // A bar is counted only when the window size differs from the display size and the real
        // display is larger. For example, getMetrics 2160, real 2280 and decor 2280 give 120,
        // while decor 2160 gives 0.
        int nSoftbuttonsbarHeight = 0;
        if (nNativeDispHeight != nDecorViewHeight && nRealDispHeight > nNativeDispHeight)
            nSoftbuttonsbarHeight = nRealDispHeight - nNativeDispHeight;

        return nSoftbuttonsbarHeight;
    }

    private static int getSoftbuttonsbarWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        Rect outVisibleRect = new Rect();

        getSoftbuttonsbarMetrics(displayMetrics, realDisplayMetrics, outVisibleRect);

        int nNativeDispWidth = displayMetrics.widthPixels;
        int nRealDispWidth = realDisplayMetrics.widthPixels;
        int nDecorViewWidth = outVisibleRect.width();

        int nSoftbuttonsbarWidth = 0;
        if (nNativeDispWidth != nDecorViewWidth && nRealDispWidth > nNativeDispWidth)
            nSoftbuttonsbarWidth = nRealDispWidth - nNativeDispWidth;

        int nWindowRotation = getGameActivity().getWindowManager().getDefaultDisplay().getRotation();
        int nRequestedOrientation = getGameActivity().getRequestedOrientation();

        // Turns the release string into a float by keeping the first dot and dropping the rest.
        // For example, "7.1.1" becomes "7.11" (7.11 >= 7.1), and "10" parses as 10.0.
        String strAv = Build.VERSION.RELEASE;
        int index = strAv.indexOf(".");
        if (index >= 0) {
            String strPlat = strAv.replaceAll("\\.", "");
            StringBuffer newStrAv = new StringBuffer(strPlat);
            strAv = newStrAv.insert(index, ".").toString();
        }
        float androidVersion = Float.parseFloat(strAv);
        // When the display is rotated 270 degrees in sensor-landscape on such a release, the width
        // is returned negated.
        if (nWindowRotation == Surface.ROTATION_270 && nRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE && androidVersion >= 7.1) {
            nSoftbuttonsbarWidth = -nSoftbuttonsbarWidth;
        }

        return nSoftbuttonsbarWidth;
    }

    public static float getKBHeight() {
        // returning current keyboard height (if visible)

        if (!isKeyboardVisible()) {
            Log.d("[JuggernautWars]", "getKBHeight ERROR, soft keyboard is not visible, but trying to get its height, returning 0");
            return 0.0f;
        }

        Rect currRect = KeyboardDialog.getVisibleFrame();
        Rect prevRect = KeyboardDialog.getInitialVisibleFrame();

        int currHeight = currRect.height();
        int prevHeight = prevRect.height();

        // Equals prevRect.bottom minus currRect.bottom, the distance the visible frame's bottom
        // edge has risen. For example, prev top 60 and bottom 2000 with curr top 60 and bottom
        // 1200 give 1940 - 1140 - 60 + 60 = 800.
        int returnHeight = prevHeight - currHeight - currRect.top + prevRect.top;

        Log.d("[JuggernautWars]", "NativeKeyboard: getKBHeight currRect " + currRect + ", prevRect " + prevRect + ", return " + returnHeight);

        return returnHeight;
    }

    public static boolean isKeyboardVisible() {
        return KeyboardDialog.isKeyboardVisible();
    }

    public static boolean isVisible() {
        return KeyboardDialog.isVisible();
    }

    private static JuggernautWars getGameActivity() {
        Activity activity = MRGService.getInstance().getCurrentActivity();
        // Returns null unless the current activity is a running JuggernautWars, so callers can
        // bail out instead of acting on another activity.
        if (activity == null || activity.isFinishing() || !(activity instanceof JuggernautWars)) {
            return null;
        }
        return (JuggernautWars) activity;
    }

    private static void invokeOnUiThread(Runnable r) {
        // On the main thread the work runs at once, in order with the caller. From any other
        // thread it is posted and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(r);
    }
}
