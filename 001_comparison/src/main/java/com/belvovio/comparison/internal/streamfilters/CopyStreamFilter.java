/*
 * Passes stream data through without decoding: decode has StreamCopier copy input into output and
 * returns a FilterResult that carries the caller's dictionary unchanged. The registry uses it for
 * Identity and Crypt.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.engine.shared.runtime.pdf.copying.StreamCopier;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ImageResource;

public class CopyStreamFilter implements StreamFilter
{
    @Override
    public final FilterResult decode(ImageResource input, ImageResource output, PdfDictionary pdfDictionary, int fIndex) {
        StreamCopier.copy(input, output);
        return new FilterResult(pdfDictionary);
    }
}
