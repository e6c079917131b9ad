/*
 * Registers the SmartArt color scheme names with ConstantEnumBase as 38 constants numbered 0
 * through 37, using Integer as the underlying type; the class holds no instances and registers
 * once, at class initialization.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the predefined color scheme of SmartArt.
 * 
 */
public final class SmartArtColorType extends ConstantEnumBase
{
    /**
     * Private, so no code outside this class creates instances; the class exists to carry the
     * registration.
     */
    private SmartArtColorType()
    {
    };

    /**
     * Runs once when the JVM initializes this class, so the names are registered only after
     * something first triggers that initialization.
     */
    static
    {
        // The anonymous descriptor subclass adds its constants in an instance initializer, passing
        // each value as a long literal.
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SmartArtColorType.class, Integer.class)
        {
            {
                this.addConstant("Dark1Outline", 0L);
                this.addConstant("Dark2Outline", 1L);
                this.addConstant("DarkFill", 2L);
                this.addConstant("ColorfulAccentColors", 3L);
                this.addConstant("ColorfulAccentColors2to3", 4L);
                this.addConstant("ColorfulAccentColors3to4", 5L);
                this.addConstant("ColorfulAccentColors4to5", 6L);
                this.addConstant("ColorfulAccentColors5to6", 7L);
                // From 8 on, accent n takes five consecutive values starting at 8 + 5 × (n − 1),
                // in the order outline, fill, gradient range, gradient loop, transparent gradient
                // range; accent 3 therefore starts at 18 and accent 6 ends at 37.
                this.addConstant("ColoredOutlineAccent1", 8L);
                this.addConstant("ColoredFillAccent1", 9L);
                this.addConstant("GradientRangeAccent1", 10L);
                this.addConstant("GradientLoopAccent1", 11L);
                this.addConstant("TransparentGradientRangeAccent1", 12L);
                this.addConstant("ColoredOutlineAccent2", 13L);
                this.addConstant("ColoredFillAccent2", 14L);
                this.addConstant("GradientRangeAccent2", 15L);
                this.addConstant("GradientLoopAccent2", 16L);
                this.addConstant("TransparentGradientRangeAccent2", 17L);
                this.addConstant("ColoredOutlineAccent3", 18L);
                this.addConstant("ColoredFillAccent3", 19L);
                this.addConstant("GradientRangeAccent3", 20L);
                this.addConstant("GradientLoopAccent3", 21L);
                this.addConstant("TransparentGradientRangeAccent3", 22L);
                this.addConstant("ColoredOutlineAccent4", 23L);
                this.addConstant("ColoredFillAccent4", 24L);
                this.addConstant("GradientRangeAccent4", 25L);
                this.addConstant("GradientLoopAccent4", 26L);
                this.addConstant("TransparentGradientRangeAccent4", 27L);
                this.addConstant("ColoredOutlineAccent5", 28L);
                this.addConstant("ColoredFillAccent5", 29L);
                this.addConstant("GradientRangeAccent5", 30L);
                this.addConstant("GradientLoopAccent5", 31L);
                this.addConstant("TransparentGradientRangeAccent5", 32L);
                this.addConstant("ColoredOutlineAccent6", 33L);
                this.addConstant("ColoredFillAccent6", 34L);
                this.addConstant("GradientRangeAccent6", 35L);
                this.addConstant("GradientLoopAccent6", 36L);
                this.addConstant("TransparentGradientRangeAccent6", 37L);
            }
        }
        );
    }
}
