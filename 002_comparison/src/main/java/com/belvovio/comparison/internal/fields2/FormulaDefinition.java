/*
 * Mutable holder pairing a formula name with its array of parts; the setters store the given
 * references as they are, with no checks or copying.
 */
package com.belvovio.comparison.internal.fields2;

final class FormulaDefinition
{
    private String mName;
    private Part[] parts;

    final String getName()
    {
        return mName;
    }

    final void setName(String value)
    {
        mName = value;
    }

    final Part[] getParts()
    {
        return parts;
    }

    final void setParts(Part[] value)
    {
        parts = value;
    }
}
