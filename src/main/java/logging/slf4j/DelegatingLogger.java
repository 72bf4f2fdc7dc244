/*
 * Named logger that forwards each logging call and each level check to a swappable delegate, and
 * uses the shared NopLogger while no delegate is set. Every forwarding method reads the delegate
 * again through getDelegate, so a newly assigned delegate takes effect on the next call. Equality
 * and hash depend on the name alone.
 */
package logging.slf4j;

import logapi.LoggerApi;

public final class DelegatingLogger implements LoggerApi {
    public final String name;
    /**
     * Volatile so that a delegate assigned on one thread is seen by callers on other threads; null
     * until assigned.
     */
    public volatile LoggerApi delegate;

    public DelegatingLogger(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Falls back to NopLogger.INSTANCE, so messages logged before a delegate is set are dropped
     * and the trace and debug checks report false.
     */
    public LoggerApi getDelegate() {
        if (delegate != null) {
            return delegate;
        }

        return NopLogger.INSTANCE;
    }

    @Override
    public boolean isTraceEnabled() {
        return getDelegate().isTraceEnabled();
    }

    @Override
    public void trace(final String format) {
        getDelegate().trace(format);
    }

    @Override
    public boolean isDebugEnabled() {
        return getDelegate().isDebugEnabled();
    }

    @Override
    public void debug(final String format) {
        getDelegate().debug(format);
    }

    @Override
    public void info(final String msg) {
        getDelegate().info(msg);
    }

    @Override
    public void error(String msg, Exception exception) {
        getDelegate().error(msg, exception);
    }

    @Override
    public void warn(String msg) {
        getDelegate().warn(msg);
    }

    /**
     * Instances with the same name are equal whatever their delegates; a null name makes this
     * throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DelegatingLogger other = (DelegatingLogger) obj;
        if (!this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
