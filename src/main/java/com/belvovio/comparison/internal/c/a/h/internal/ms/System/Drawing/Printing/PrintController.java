package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

/**
 * Directs how a document is printed.
 */
public abstract class PrintController {
    /**
     * Protected so that only subclasses, such as StandardPrintController, are created.
     */
    protected PrintController() {
    }
}
