/*
 * Registers with EnumBase, when the class is initialized, an Integer-backed enumeration of seven
 * names: NotDefined sits at -1 below the real alignments, which run from Left at 0 to Distributed
 * at 5. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Defines direction of alignment of paragraph text.
 */
public final class ParagraphAlignment extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(ParagraphAlignment.class, Integer.class)
        {
            {
                addValue("NotDefined", -1L);
                addValue("Left", 0L);
                addValue("Center", 1L);
                addValue("Right", 2L);
                addValue("Justify", 3L);
                addValue("JustifyLow", 4L);
                addValue("Distributed", 5L);
            }
        });
    }

    private ParagraphAlignment()
    {
    }
}
