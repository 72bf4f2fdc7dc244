package rc;

/** The same checks as app.lang.f_2, under the second name the callers use. */
public final class f_2 extends app.lang.f_2 {
}
