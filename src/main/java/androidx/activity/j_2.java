/*
 * Routes one accepted value to one of three targets chosen by kind. Kind 0 asks the back-pressed
 * dispatcher to run c() when e1.a_2.c() holds. Kind 1 forwards an r_2.f_2 to a listener. Any other
 * kind passes the a value of a v_2 to FragmentManager.r, but only when J() holds. Both the target
 * and the input must match the kind or the casts throw.
 */
package androidx.activity;

import androidx.camera.core.r_2;
import androidx.fragment.app.FragmentManager;

import w0.v_2;

/**
 * Consumer that applies its input to a target, selected by kind.
 */
public final class j_2 implements h1.a_2 {

    public final int a;
    public final Object b;

    public j_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object input) {
        switch (a) {
            case 0: { // OnBackPressedDispatcher
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) b;
                final Boolean enabled = (Boolean) input;
                // getClass() throws NullPointerException on a null dispatcher before anything else
                // runs.
                dispatcher.getClass();
                if (e1.a_2.c()) {
                    dispatcher.c();
                }
                break;
            }
            case 1: { // o0.b_2.a_2
                o0.b_2.a_2 listener = (o0.b_2.a_2) b;
                r_2.f_2 it = (r_2.f_2) input;
                listener.a(it);
                break;
            }
            default: {
                // FragmentManager receives the value carried by v_2
                FragmentManager manager = (FragmentManager) b;
                v_2 info = (v_2) input;
                if(manager.J()) {
                    manager.r(info.a, false);
                }
            }
        }
    }
}
