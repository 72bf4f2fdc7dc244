/*
 * Static helpers that print diagnostics to standard error, plus a SecurityManager subclass that
 * exposes the classes on the current call stack.
 */
package logging.slf4j;

public final class LoggerUtils {
    public static boolean initialized = false;

    public static CallerResolver callerResolver = null;

    /**
     * Makes the protected getClassContext public, so code can read the stack's classes, innermost
     * frame first.
     */
    public static final class CallerResolver extends SecurityManager {
        @Override
        public final Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }

    /**
     * Prints msg, then a fixed heading, then t's stack trace; t must not be null.
     */
    public static final void reportError(final String msg, final Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        t.printStackTrace();
    }

    public static final void printInfo(final String s) {
        System.err.println("SLF4J: " + s);
    }
}
