/*
 * Declares the date units as named Integer-typed codes on the shared enum base, with None at 0
 * followed by Days, Months and Years.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the date unit.
/// </summary>
public final class DateUnit extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private DateUnit()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(DateUnit.class, Integer.class){{add("None", 0L);add("Days", 1L);add("Months", 2L);add("Years", 3L);}});
    }
}
