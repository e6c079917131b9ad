package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;

/**
 * Describes single filter step
 */
public interface FilterStep {
    /**
     *
     * @param writer Xml writer
     * @param document document to process
     */
    boolean apply(XmlWriter writer, int levelCompliance, PdfDocument document,
                  boolean isFullCompliance, int flags);
}
