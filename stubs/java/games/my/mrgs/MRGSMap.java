/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs;

import java.util.HashMap;

public class MRGSMap extends HashMap<Object, Object> {
}
