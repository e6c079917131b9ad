/*
 * A PdfElement subclass whose only addition is a private static logger named after this class's
 * fully qualified name.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.util.logging.Logger;

/**
 * Element with its own class logger.
 */
public class LoggingComponent extends PdfElement {
    private static final Logger logger = Log.getLogger(LoggingComponent.class.getName());
}
