/*
 * Font type whose constructor sets the Subtype to MMType1 when the dictionary has none.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.pdf.objects.FilterName;

public class PlainFont extends FontBase
{
    public PlainFont()
    {
        fontDictionary.putIfAbsent(FilterName.SUBTYPE, FilterName.MM_TYPE1);
    }

}
