/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.support;

public class MRGSMyGamesSupportWidgetConfig {
    MRGSMyGamesSupportWidgetPage page;

    public static MRGSMyGamesSupportWidgetConfig newInstance() {
        return new MRGSMyGamesSupportWidgetConfig();
    }

    public void setPage(MRGSMyGamesSupportWidgetPage page) {
        this.page = page;
    }
}
