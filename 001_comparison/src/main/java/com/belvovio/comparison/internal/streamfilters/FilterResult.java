/*
 * Carries the decode parameters that a filter hands back; the filters here pass the stream's own
 * dictionary through.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;

public class FilterResult
{

    private PdfDictionary decodeParms;

    public FilterResult(PdfDictionary decodeParms)
    {
        this.decodeParms = decodeParms;
    }

    /**
     * Leaves decodeParms as a new empty dictionary.
     */
    public FilterResult()
    {
        PdfDictionary[] ref = new PdfDictionary[] {decodeParms};
        decodeParms = ref[0];
        decodeParms = new PdfDictionary();
    }
}
