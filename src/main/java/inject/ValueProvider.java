/*
 * Supplies a value each time get is called; implementations may return null.
 */
package inject;

public interface ValueProvider {
    Object get();
}
