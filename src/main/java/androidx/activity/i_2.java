/*
 * Abstract base that holds a thread-safe list of a_2 handles, an optional h1.a_2 consumer, a
 * boolean flag and one abstract action.
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class i_2 {

    // registered a_2 handles
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();
    public h1.a_2<Boolean> c;
    public boolean a = false;

    public abstract void a();
}
