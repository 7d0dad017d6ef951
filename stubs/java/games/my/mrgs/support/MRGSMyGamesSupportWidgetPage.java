/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.support;

public enum MRGSMyGamesSupportWidgetPage {
    TICKETS_LIST
}
