/*
 * Holds the state of a PDF text facade: a page index starting at 0, font usage defaulting to
 * resources, search options bounded by an empty rectangle, a default of 150 dpi, an unset output
 * path, and an integer map and list that are final and so never replaced.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfFontUsage;
import com.belvovio.comparison.internal.pdf.TextSearchOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.logging.Logger;

/**
 * Represents PDF text document.
 */
public final class PdfTextDocument extends PdfFacade {

private static final Logger LOGGER = Log.getLogger(PdfTextDocument.class.getName());

private int pageIndex = 0;
    private PdfFontUsage fontUsage = PdfFontUsage.DefinedInResources;
    private TextSearchOptions searchOptions = new TextSearchOptions(DoubleRectangle.getEmpty());
    private int dpi = 150;
    private String outputPath = null;
    private final Dictionary2<Integer, Integer> mapping = new Dictionary2<Integer, Integer>();
    private final ItemList<Integer> pages = new ItemList<Integer>();

}
