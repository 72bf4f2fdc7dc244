/*
 * Supplies a saved-state Bundle from one of two owners. Kind 0 asks ComponentActivity.i for the
 * activity's state, and any other kind asks z_2.a for the owner's state. The target must match the
 * kind or the cast in a() throws ClassCastException.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.z_2;

/**
 * Saved-state provider that delegates to its target, selected by kind.
 */
public final class c_2 implements k2.b_2.b_3 {

    public final int a;
    public final Object b;

    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle a() {
        switch (a) {
            case 0: { // ComponentActivity
                ComponentActivity activity = (ComponentActivity) b;
                return ComponentActivity.i(activity);
            }
            default: { // z_2
                z_2 owner = (z_2) b;
                return z_2.a(owner);
            }
        }
    }
}
