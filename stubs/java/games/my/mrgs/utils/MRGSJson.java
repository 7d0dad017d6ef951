/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.utils;

import java.util.Map;

import org.json.JSONObject;

public class MRGSJson {
    public static String stringWithMap(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }
}
