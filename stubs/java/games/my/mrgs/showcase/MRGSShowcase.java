/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.showcase;

public class MRGSShowcase {
    public interface OnNewContentListener {
        void onNewContent(int newContentCount);
    }

    public interface OnShowListener {
        void onShowFinished();
    }

    private static final MRGSShowcase instance = new MRGSShowcase();
    private OnShowListener showListener;

    public static MRGSShowcase getInstance() {
        return instance;
    }

    public void setNewContentListener(OnNewContentListener listener) {
    }

    public void setShowListener(OnShowListener listener) {
        showListener = listener;
    }

    /** Has no content to show, so the showcase closes at once. */
    public void showContent() {
        if (showListener != null) {
            showListener.onShowFinished();
        }
    }
}
