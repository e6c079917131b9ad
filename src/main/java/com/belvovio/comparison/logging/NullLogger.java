/*
 * Implements the trace, debug, warning and error levels as no-ops. Every message method, with or
 * without a throwable, ignores its message and arguments. Callers still build the varargs array
 * and evaluate the arguments before the call. Checking the matching is*Enabled method first avoids
 * that work, since each one returns false.
 */
package com.belvovio.comparison.logging;

/**
 * An LogSink that discards everything. The is*Enabled methods return false so guarded callers skip
 * formatting. INSTANCE is shared; the class holds no state.
 */
public final class NullLogger implements LogSink {
    /**
     * With no fields to share, one instance can serve every thread without locking.
     */
    public static final NullLogger INSTANCE = new NullLogger();

    @Override
    public void trace(String message, Object... arguments) {
    }

    @Override
    public void trace(Throwable throwable, String message, Object... arguments) {
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public void debug(String message, Object... arguments) {
    }

    @Override
    public void debug(Throwable throwable, String message, Object... arguments) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void warning(String message, Object... arguments) {
    }

    @Override
    public void warning(Throwable throwable, String message, Object... arguments) {
    }

    @Override
    public boolean isWarningEnabled() {
        return false;
    }

    @Override
    public void error(String message, Object... arguments) {
    }

    @Override
    public void error(Throwable throwable, String message, Object... arguments) {
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }
}
