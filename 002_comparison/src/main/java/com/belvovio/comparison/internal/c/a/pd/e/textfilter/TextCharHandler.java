/*
 * Callback that TextCollector gives each private-use char when that handling strategy is 1, and
 * its source of options.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.c.a.pd.e.context.DocumentContext;

interface TextCharHandler {

    void handle(DocumentContext document, char ch, int position, PdfPage page, TextCollector textCollector);

    ProcessingOptions getOptions();
}
