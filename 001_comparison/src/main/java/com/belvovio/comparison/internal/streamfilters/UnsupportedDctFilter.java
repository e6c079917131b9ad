/*
 * Answers DCT requests with null: decode neither consumes input nor writes output, so no decoded
 * bytes or FilterResult result.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ImageResource;

public class UnsupportedDctFilter implements StreamFilter
{
    @Override
    public final FilterResult decode(ImageResource input, ImageResource output, PdfDictionary pdfDictionary, int fIndex) {
        return null;
    }
}
