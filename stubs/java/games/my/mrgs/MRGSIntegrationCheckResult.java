/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

public class MRGSIntegrationCheckResult {
    private final String status;

    MRGSIntegrationCheckResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
