package com.belvovio.comparison.internal.c.a.pd;

/**
 * Base class for watermarks.
 */
public class Watermark {
    private static final java.util.logging.Logger logger = java.util.logging.Logger
            .getLogger(Watermark.class.getName());

    static {
        // Records reach only this logger's own handlers, never the parent or root handlers.
        logger.setUseParentHandlers(false);
    }

    /// <summary>
    /// Creates default watermark.
    /// </summary>
    Watermark() {

    }
}
