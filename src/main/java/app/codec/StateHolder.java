/*
 * Keeps one shared o_2, created with 0, that getState returns to its callers.
 */
package app.codec;

import androidx.activity.o_2;

public final class StateHolder {

    public static final StateHolder instance = new StateHolder();

    public final o_2 state = new o_2(0);

    public static o_2 getState() {
        return instance.state;
    }

}
