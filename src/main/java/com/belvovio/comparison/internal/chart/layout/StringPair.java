/*
 * Pair of strings filled by the constructor; both fields stay mutable.
 */
package com.belvovio.comparison.internal.chart.layout;

class StringPair
{
    String first = null;
    String second = null;

    StringPair(String f, String s)
    {
        first = f;
        second = s;
    }
}
