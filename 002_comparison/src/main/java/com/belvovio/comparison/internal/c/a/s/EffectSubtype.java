/*
 * Declares fifty named effect subtype constants with the values 0 through 49. They are registered
 * when the class is initialized, in a descriptor that pairs EffectSubtype with Integer as its
 * value type. The anonymous descriptor subclass adds each name and value in its instance
 * initializer, before register receives it. The class is final with a private constructor, so it
 * is never instantiated and is used only for its registered names and values.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class EffectSubtype extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(EffectSubtype.class, Integer.class) {{
            // None takes 0, the lowest value; the values then rise by one per line in declaration
            // order.
            addConstant("None", 0L);
            addConstant("Across", 1L);
            addConstant("Bottom", 2L);
            addConstant("BottomLeft", 3L);
            addConstant("BottomRight", 4L);
            addConstant("Center", 5L);
            addConstant("Clockwise", 6L);
            addConstant("CounterClockwise", 7L);
            addConstant("GradualAndCycleClockwise", 8L);
            addConstant("GradualAndCycleCounterClockwise", 9L);
            addConstant("Down", 10L);
            addConstant("DownLeft", 11L);
            addConstant("DownRight", 12L);
            addConstant("FontAllCaps", 13L);
            addConstant("FontBold", 14L);
            addConstant("FontItalic", 15L);
            addConstant("FontShadow", 16L);
            addConstant("FontStrikethrough", 17L);
            addConstant("FontUnderline", 18L);
            addConstant("Gradual", 19L);
            addConstant("Horizontal", 20L);
            addConstant("HorizontalIn", 21L);
            addConstant("HorizontalOut", 22L);
            addConstant("In", 23L);
            addConstant("InBottom", 24L);
            addConstant("InCenter", 25L);
            addConstant("InSlightly", 26L);
            addConstant("Instant", 27L);
            addConstant("Left", 28L);
            // OrdinalMask gets the next value in the same sequence, 29, just like the direction
            // and font names around it.
            addConstant("OrdinalMask", 29L);
            addConstant("Out", 30L);
            addConstant("OutBottom", 31L);
            addConstant("OutCenter", 32L);
            addConstant("OutSlightly", 33L);
            addConstant("Right", 34L);
            addConstant("Slightly", 35L);
            addConstant("Top", 36L);
            addConstant("TopLeft", 37L);
            addConstant("TopRight", 38L);
            addConstant("Up", 39L);
            addConstant("UpLeft", 40L);
            addConstant("UpRight", 41L);
            addConstant("Vertical", 42L);
            addConstant("VerticalIn", 43L);
            addConstant("VerticalOut", 44L);
            // The digit in Wheel1 to Wheel4 and Wheel8 is not the value: they take 45 through 48
            // and then 49, so Wheel8 maps to 49.
            addConstant("Wheel1", 45L);
            addConstant("Wheel2", 46L);
            addConstant("Wheel3", 47L);
            addConstant("Wheel4", 48L);
            addConstant("Wheel8", 49L);
        }});
    }

    // private constructor
    private EffectSubtype() {
    }
}
