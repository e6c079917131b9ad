/*
 * Registers FillRule with the shared enum registry as an Integer-backed type with two constants,
 * EvenOdd as 0 and NonZero as 1; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Specifies how a figure is filled.

*/
public final class FillRule extends EnumBase
{
	static
    {
        register(new EnumDefinition(FillRule.class, Integer.class)
        {
            {
                addConstant("EvenOdd", 0L);
                addConstant("NonZero", 1L);
            }
        });
    }

    private FillRule()
    {
    }
}
