/* Stand-in for the cocos2d-x engine's Java helper (the engine is not rebuilt here): the writable path is the app's files dir. */
package org.cocos2dx.lib;

import android.content.Context;

import games.my.mrgs.MRGService;

public class Cocos2dxHelper {
    public static String getCocos2dxWritablePath() {
        Context context = MRGService.getAppContext();
        return context != null ? context.getFilesDir().getAbsolutePath() : "";
    }
}
