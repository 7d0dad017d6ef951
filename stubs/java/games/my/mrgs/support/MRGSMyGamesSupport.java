/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.support;

import android.app.Activity;
import android.util.Log;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/** The support desk is a server: its count of open tickets is the setting mrgs.support.tickets (0 when unset). */
public class MRGSMyGamesSupport {
    private static final MRGSMyGamesSupport instance = new MRGSMyGamesSupport();

    public static MRGSMyGamesSupport getInstance() {
        return instance;
    }

    public void checkTickets(BiConsumer<Integer, MRGSError> callback) {
        callback.accept(Integer.getInteger("mrgs.support.tickets", 0), null);
    }

    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config, Consumer<MRGSError> callback) {
        Log.i("MRGSMyGamesSupport", "support widget page " + config.page);
        callback.accept(null);
    }
}
