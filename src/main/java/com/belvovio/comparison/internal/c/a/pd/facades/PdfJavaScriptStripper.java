/*
 * Holds only a class logger whose records are kept from parent handlers.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import java.util.logging.Logger;

public final class PdfJavaScriptStripper {

    private final static Logger logger = Logger.getLogger(PdfJavaScriptStripper.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }
}
