/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.UUID;

import games.my.mrgs.utils.optional.BiConsumer;

public class MRGSDevice {
    private static final MRGSDevice instance = new MRGSDevice();

    public static MRGSDevice getInstance() {
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** 0: no network, 1: Wi-Fi, 2: another network. */
    public int getReachability() {
        ConnectivityManager cm = (ConnectivityManager) MRGService.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** A random id made once and kept in the app's preferences. */
    public String getAdvertisingId() {
        SharedPreferences prefs = MRGService.getAppContext().getSharedPreferences("mrgs_device", Context.MODE_PRIVATE);
        String id = prefs.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("advertising_id", id).apply();
        }
        return id;
    }

    /** The geo-IP service is a server: its answer is the setting mrgs.geoip.country, an error when unset. */
    public void getGeoIpInfo(BiConsumer<MRGSGeoIpInfo, MRGSError> callback) {
        String country = System.getProperty("mrgs.geoip.country");
        if (country == null) {
            callback.accept(null, new MRGSError(-3, "Geo IP service is not reachable"));
        } else {
            callback.accept(new MRGSGeoIpInfo(country), null);
        }
    }
}
