/*
 * Exception type built on ContextFactory that passes no-argument, message, and message-with-cause
 * construction straight through.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

public class GraphicsException extends ContextFactory {

    public GraphicsException() {
        super();
    }

    public GraphicsException(String msg) {
        super(msg);
    }

    public GraphicsException(String msg, RuntimeException e) {
        super(msg, e);
    }
}
