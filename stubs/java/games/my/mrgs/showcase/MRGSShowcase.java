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

    /** Reports the count of new items given by the setting mrgs.showcase.newContent, if any. */
    public void setNewContentListener(OnNewContentListener listener) {
        String count = System.getProperty("mrgs.showcase.newContent");
        if (count != null) {
            listener.onNewContent(Integer.parseInt(count));
        }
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
