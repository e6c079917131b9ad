package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;

/**
 * Label plus optional value; a missing value is replaced with
 * {@link EmptyValues#EMPTY}.
 */
class LabeledText
{
    private final String label;
    private final String fallback;

    LabeledText(String p, String v)
    {
        label = p;
        fallback = v;
    }

    /**
     * Returns the value, or {@link EmptyValues#EMPTY} when it is null.
     *
     * @return the value or the empty default
     */
    final String getValueOrDefault()
    {
        String ef = fallback != null ? fallback : EmptyValues.EMPTY;


        return ef;
    }

    @Override
    public String toString ()
    {
        return EmptyValues.join(new String[]{label, getValueOrDefault()});
    }
}
