/*
 * Registers six named Integer constants with EnumBase when the class loads: Default 0, Left 1,
 * Center 2, Right 3, Justify 4 and Distribute 5. The private constructor means the class is never
 * instantiated.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TextAlignment2 extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumDefinition(TextAlignment2.class, Integer.class)
        {
            {
                this.addConstant("Default", 0L);
                this.addConstant("Left", 1L);
                this.addConstant("Center", 2L);
                this.addConstant("Right", 3L);
                this.addConstant("Justify", 4L);
                this.addConstant("Distribute", 5L);
            }
        });
    }

    private TextAlignment2()
    {
    }
}
