/*
 * ComponentFactory that builds a new RecognizerTask for each TextSession passed in, and all of
 * those tasks share the ComponentContext given at construction.
 */
package text.mapping;

import result.TextSession;
import sdk.ComponentContext;
import sdk.ComponentFactory;

public final class SessionFactory extends ComponentFactory {
    public final ComponentContext context;

    public SessionFactory(ComponentContext componentContext) {
        this.context = componentContext;
    }

    @Override
    public final Object create(Object obj) {
        // Any argument that is not a TextSession throws ClassCastException.
        return new RecognizerTask(this.context, (TextSession) obj);
    }
}
