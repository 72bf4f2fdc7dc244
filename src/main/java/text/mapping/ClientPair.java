/*
 * Immutable holder pairing a SessionFactory with a ComponentKey; ComponentRegistrar builds it from
 * a dependency container.
 */
package text.mapping;

import sdk.ComponentKey;

public final class ClientPair {
    public final SessionFactory sessionFactory;
    public final ComponentKey componentKey;

    public ClientPair(SessionFactory sessionFactory, ComponentKey componentKey) {
        this.sessionFactory = sessionFactory;
        this.componentKey = componentKey;
    }
}
