/*
 * Registers FontSimulation as an Integer-backed enum with four constants numbered 0 to 3, from
 * None through BoldItalicSimulation; the private constructor leaves the static registration as its
 * only definition.
 */
package com.belvovio.comparison.internal.c.a.cd.f.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Specifies the style simulations applied when rendering text.
*/
public final class FontSimulation extends EnumBase
{
    static
    {
        register(new EnumDefinition(FontSimulation.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("ItalicSimulation", 1L);
                addConstant("BoldSimulation", 2L);
                addConstant("BoldItalicSimulation", 3L);
            }
        });
    }

    private FontSimulation()
    {
    }
}
