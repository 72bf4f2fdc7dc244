/*
 * Stateless factory that builds a ClientPair from the container's SessionFactory and ComponentKey;
 * one shared instance is exposed as REGISTRAR.
 */
package text.mapping;

import components.DependencyContainer;
import components.InstanceFactory;
import sdk.ComponentKey;

public final class ComponentRegistrar implements InstanceFactory {
    public static final ComponentRegistrar REGISTRAR = new ComponentRegistrar();

    @Override
    public final Object create(DependencyContainer container) {
        return new ClientPair(container.get(SessionFactory.class), container.get(ComponentKey.class));
    }
}
