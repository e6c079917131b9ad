/*
 * Declares the intersection modes as Integer-typed codes in the order Cross, Inside, None,
 * Outside, numbered 0 to 3, so None is not zero here.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the intersection mode.
/// </summary>
public final class IntersectionMode extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private IntersectionMode()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(IntersectionMode.class, Integer.class){{add("Cross", 0L);add("Inside", 1L);add("None", 2L);add("Outside", 3L);}});
    }
}
