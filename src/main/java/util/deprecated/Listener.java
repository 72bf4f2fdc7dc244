/*
 * Deprecated callback with a single no-argument run method.
 */
package util.deprecated;

@Deprecated
public interface Listener {
    void run();
}
