/*
 * Deprecated supplier interface whose one method returns a Listener.
 */
package util.deprecated;

@Deprecated
public interface ListenerProvider {
    Listener getListener();
}
