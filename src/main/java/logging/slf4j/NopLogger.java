/*
 * Logger that discards every message and reports trace and debug as disabled; DelegatingLogger
 * falls back to its shared instance when no delegate is set.
 */
package logging.slf4j;

public final class NopLogger extends AbstractLogger {
    /**
     * Stateless shared instance; the inherited final toString gives this class name with "(NOP)".
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final void debug(String s) {
    }

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final void trace(String s) {
    }

    @Override
    public final void info(String s) {
    }

    @Override
    public final void warn(String s) {
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void error(String s, Exception e) {
    }
}
