/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

public class MRGSGeoIpInfo {
    private final String country;

    MRGSGeoIpInfo(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
