/*
 * Holds a static selector helper, which the class initializer calls once with every argument null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CadColor;

public class ConditionalSelector
{
    static
    {
        pick(null, null, null, null, null, null, null, null);
    }

    private static ConditionalSelector pick(double[] doubles, ConditionalSelector defaultSelector, int[] ints, ConditionalSelector intsCase, String[] strings, ConditionalSelector stringCase, CadColor[] colours, ConditionalSelector coloursCase)
    {
        // Only colours is tested: non-null returns coloursCase, otherwise stringCase, which is
        // null in the initializer's call.
        if (colours != null)
        {
            return coloursCase;
        }

        return stringCase;
    }

}
