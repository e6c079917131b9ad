/*
 * Takes segments per page through addSegment, then matches a page against them with matchPage; the
 * one implementation shown needs addSegment first.
 */
package com.belvovio.comparison.internal.c.a.pd.e.i.segments;

import com.belvovio.comparison.internal.c.a.pd.e.content.Artifact;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;

public interface PageSegmentSink {
    void addSegment(PdfPage pdfPage, Artifact artifact);

    void matchPage(PdfPage pdfPage);
}
