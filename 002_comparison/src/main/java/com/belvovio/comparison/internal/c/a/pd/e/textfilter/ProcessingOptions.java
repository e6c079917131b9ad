/*
 * Options read during text collection: the strategy number, the document, an enable flag, filter
 * settings, and the settings that choose private-use text handling.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.pdf.annotation2.SaveOptions;
import com.belvovio.comparison.internal.c.a.pd.e.structure.FilterSettings;

public interface ProcessingOptions {
    int getStrategy();
    PdfDocument getDocument();
    boolean isEnabled();
    FilterSettings getFilterSettings();
    SaveOptions getPuaSettings();
}
