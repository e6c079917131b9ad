package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents a set of various optional parameters of PDF document used during load.
 */
public class PdfLoadOptions extends LoadOptions {

    /**
     * The default is the largest int, so no page count can exceed it.
     */
    private int pageLimit = Integer.MAX_VALUE;

}
