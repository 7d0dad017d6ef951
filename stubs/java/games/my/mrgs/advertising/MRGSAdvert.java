/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.advertising;

/** Ad service stand-in: a load always fills, a show of loaded content finishes at once. */
public class MRGSAdvert {
    public interface LoadDelegate {
        void onAdvertisingLoaded();

        void onAdvertisingLoadingError();
    }

    public interface ShowDelegate {
        void onAdvertisingFinished(boolean isSuccess);
    }

    private LoadDelegate loadDelegate;
    private ShowDelegate showDelegate;
    private boolean loaded;

    public void setLoadDelegate(LoadDelegate delegate) {
        loadDelegate = delegate;
    }

    public void setShowDelegate(ShowDelegate delegate) {
        showDelegate = delegate;
    }

    public void loadContent() {
        loaded = true;
        if (loadDelegate != null) loadDelegate.onAdvertisingLoaded();
    }

    public boolean canShowContent() {
        return loaded;
    }

    public void showContent() {
        boolean shown = loaded;
        loaded = false;
        if (showDelegate != null) showDelegate.onAdvertisingFinished(shown);
    }
}
