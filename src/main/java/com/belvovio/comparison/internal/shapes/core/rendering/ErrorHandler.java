/*
 * Callback contract for warning messages, messages with runtime exceptions, and bare runtime
 * exceptions.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

interface ErrorHandler {
    // reports a message
    void onWarning(String msg);

    // reports a message together with an exception
    void onError(String msg, RuntimeException ex);

    // reports an exception
    void onException(RuntimeException ex);
}
