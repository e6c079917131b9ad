/*
 * Static helpers that copy a double array with clone and turn an ItemList of Integer into an int
 * array by reading each index from 0 to size minus one.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;

class ArrayHelper
{
    public static double[] copyArray(double[] source)
    {
        return source.clone();
    }

    public static int[] toIntArray(ItemList<Integer> items)
    {
        int[] result = new int[items.size()];

        for (int i = 0; i < result.length; i++)
        {
            // Each Integer is unboxed here, so the list must hold no null entries.
            result[i] = items.get_Item(i);
        }

        return result;
    }
}
