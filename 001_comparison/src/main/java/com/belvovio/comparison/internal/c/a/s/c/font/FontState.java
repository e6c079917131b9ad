/*
 * Font resource that wraps a font dictionary and hands it back from resolve(), with fields for
 * maximum x and y values.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;

public class FontState extends FontResource implements PdfValue
{
    private final PdfDictionary fontObject;

    private float maxX;
    private float maxY;

    public FontState()
    {
        fontObject = new PdfDictionary();
        fontObject.putIfAbsent(FilterName.TYPE, FilterName.FONT);
        {
            // Negative infinity is below every finite value, so any real coordinate exceeds these
            // starting maxima.
            maxX = Float.NEGATIVE_INFINITY;
            maxY = Float.NEGATIVE_INFINITY;
        }
    }


    public FontState(PdfDictionary fontDictionary)
    {
        // The given dictionary is stored as is; no Type entry is added, unlike in the no-argument
        // constructor.
        fontObject = fontDictionary;
        {
            maxX = Float.NEGATIVE_INFINITY;
            maxY = Float.NEGATIVE_INFINITY;
        }
    }


    @Override
    public final PdfObject resolve()
    {
        return fontObject;
    }

}
