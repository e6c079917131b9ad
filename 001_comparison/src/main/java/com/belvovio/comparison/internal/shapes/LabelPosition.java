/*
 * Declares the label positions as Integer-typed codes: High 0, Low 1, NextTo 2 and None 3, so None
 * is the last code rather than zero.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the position of the labels.
/// </summary>
public final class LabelPosition extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private LabelPosition()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(LabelPosition.class, Integer.class){{add("High", 0L);add("Low", 1L);add("NextTo", 2L);add("None", 3L);}});
    }
}
