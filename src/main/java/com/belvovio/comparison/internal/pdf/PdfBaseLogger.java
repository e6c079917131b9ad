/*
 * PdfBase subclass that adds only a logger named after this class, taken from Log.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.util.logging.Logger;

public class PdfBaseLogger extends PdfBase
{
    private static final Logger logger = Log.getLogger(PdfBaseLogger.class.getName());

}
