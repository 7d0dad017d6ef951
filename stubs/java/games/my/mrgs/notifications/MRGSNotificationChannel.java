/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.notifications;

public class MRGSNotificationChannel {
    final String id;
    final String name;
    String sound;
    boolean lights;

    public MRGSNotificationChannel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void enableLights(boolean lights) {
        this.lights = lights;
    }
}
