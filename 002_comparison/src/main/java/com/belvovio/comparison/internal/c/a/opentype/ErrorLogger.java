/*
 * Writes error messages and exceptions to the log writer fetched from ProviderRegistry on each
 * call, and only when that writer reports it is enabled, prefixing each text with a fixed error
 * header and CRLF line breaks.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.port.lang.StringUtil;

class ErrorLogger implements Logger2 {
    private DictionaryAccess getLogWriter() {
        return ProviderRegistry.getInstance().getEncodingSource().getLogWriter();
    }

    public ErrorLogger() {
    }

    @Override
    public final void logMessage(String message) {
        if (getLogWriter().isEnabled()) {
            getLogWriter().writeMessage(StringUtil.format("\r\nError has occured: \r\n{0}", message));
        }
    }

    @Override
    public final void logError(String message, RuntimeException ex) {
        if (getLogWriter().isEnabled()) {
            // A null ex throws NullPointerException here, but only when logging is enabled.
            getLogWriter().writeExceptionMessage(StringUtil.format("\r\nError has occured: \r\n{0};\r\nException:\r\n{1}", message, ex.toString()));
        }
    }

    @Override
    public final void logException(RuntimeException ex) {
        if (getLogWriter().isEnabled()) {
            getLogWriter().writeExceptionMessage(StringUtil.format("\r\nError has occured: \r\nException:\r\n{0}", ex.toString()));
        }
    }
}
