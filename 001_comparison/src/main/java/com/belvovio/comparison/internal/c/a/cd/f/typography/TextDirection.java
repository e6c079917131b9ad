/*
 * Registers seven named integer constants, valued 0 through 6, with the EnumBase registry once,
 * when the class is first loaded; the type itself holds no state.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 *  Describes the direction of text.
*/
public final class TextDirection extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase
{
    static
    {
        register(new com.belvovio.comparison.internal.common.core.imaging.events.EnumBase.EnumDefinition(TextDirection.class, Integer.class)
                {
                    {
                        addConstant("LrTb", 0l);
                        addConstant("RlTb", 1l);
                        addConstant("TbRl", 2l);
                        addConstant("Lr", 3l);
                        addConstant("Rl", 4l);
                        addConstant("Tb", 5l);
                        addConstant("Inherit", 6l);
                    }
                });
    }

    /**
     * The private constructor keeps the type from being instantiated, so callers work only with
     * the registered constants.
     */
    private TextDirection()
    {
    }
}
