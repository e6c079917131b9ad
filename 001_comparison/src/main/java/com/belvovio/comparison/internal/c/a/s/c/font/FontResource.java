/*
 * Base for font resources; its constructor creates a new dictionary and adds a Type entry of Font
 * unless one is already present.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;

public abstract class FontResource
{

    private final PdfDictionary dictionary;

    protected FontResource()
    {
        dictionary = new PdfDictionary();
        dictionary.putIfAbsent(FilterName.TYPE, FilterName.FONT);
    }


}
