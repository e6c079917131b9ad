package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Provides the error logger.
 */
class LogSinkHolder implements LoggerProvider {
    private ErrorLogger errorLogger = new ErrorLogger();

    public LogSinkHolder() {
    }

    /**
     * Gets the logger.
     *
     * @return the error logger.
     */
    @Override
    public final Logger2 getLogger() {
        // Every call returns the same ErrorLogger instance.
        return this.errorLogger;
    }
}
