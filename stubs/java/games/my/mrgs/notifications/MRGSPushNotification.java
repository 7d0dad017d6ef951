/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.notifications;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MRGSPushNotification {
    private final int id;
    private String title;
    private final String message;
    private String largeIcon = "";
    private int customViewResId;
    private final Map<Integer, Object> customContent = new HashMap<>();

    public MRGSPushNotification(int id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setCustomViewResId(int resId) {
        customViewResId = resId;
    }

    public void setCustomImage(int viewId, int drawableId) {
        customContent.put(viewId, drawableId);
    }

    public void setCustomTextString(int viewId, String text) {
        customContent.put(viewId, text);
    }

    public String getJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("title", title);
        map.put("message", message);
        map.put("largeIcon", largeIcon);
        return new JSONObject(map).toString();
    }
}
