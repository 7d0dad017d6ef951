/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.utils.optional;

public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
