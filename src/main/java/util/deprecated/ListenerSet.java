/*
 * Deprecated singleton that exposes one mutable raw HashSet field.
 */
package util.deprecated;

import java.util.HashSet;

@Deprecated
public final class ListenerSet {
    public static final ListenerSet INSTANCE = new ListenerSet();
    public final HashSet listeners = new HashSet<>();
}
