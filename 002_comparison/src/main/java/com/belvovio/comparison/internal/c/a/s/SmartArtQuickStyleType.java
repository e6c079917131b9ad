/*
 * Registers the SmartArt quick style constants with the constant-enum base, mapping fourteen names
 * to Integer values 0 through 13.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents the style of the SmartArt diagram.
 */
public final class SmartArtQuickStyleType extends ConstantEnumBase
{
    /**
     * Private, so no instances are ever created; the values exist only through the registration
     * below.
     */
    private SmartArtQuickStyleType()
    {
    }

    /**
     * Runs once when the class is initialized, so the constants are registered before any lookup
     * through this class.
     */
    static
    {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SmartArtQuickStyleType.class, Integer.class)
        {{
            addConstant("SimpleFill", 0L);
            addConstant("WhiteOutline", 1L);
            addConstant("SubtleEffect", 2L);
            addConstant("ModerateEffect", 3L);
            addConstant("IntenceEffect", 4L);
            addConstant("Polished", 5L);
            addConstant("Inset", 6L);
            addConstant("Cartoon", 7L);
            addConstant("Powder", 8L);
            addConstant("BrickScene", 9L);
            addConstant("FlatScene", 10L);
            addConstant("MetallicScene", 11L);
            addConstant("SunsetScene", 12L);
            addConstant("BirdsEyeScene", 13L);
        }});
    }
}
