/*
 * Registers 31 system color names with the ConstantEnumBase registry as integer values when the
 * class is initialized; the private constructor means no instances exist. NotDefined takes -1 and
 * sits apart from the rest, which run from 0 upward with one gap.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Specifies the system-defined colors that correspond to the user-selectable
 * screen elements.
 */
public final class SystemColor extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(SystemColor.class, Integer.class) {
            {
                // -1 keeps the undefined marker apart from every real entry, all of which are 0 or
                // greater.
                addConstant("NotDefined", -1L);
                // ScrollBar through InfoBk fill 0 to 24 in order.
                addConstant("ScrollBar", 0L);
                addConstant("Background", 1L);
                addConstant("ActiveCaption", 2L);
                addConstant("InactiveCaption", 3L);
                addConstant("Menu", 4L);
                addConstant("Window", 5L);
                addConstant("WindowFrame", 6L);
                addConstant("MenuText", 7L);
                addConstant("WindowText", 8L);
                addConstant("CaptionText", 9L);
                addConstant("ActiveBorder", 10L);
                addConstant("InactiveBorder", 11L);
                addConstant("AppWorkspace", 12L);
                addConstant("Highlight", 13L);
                addConstant("HighlightText", 14L);
                addConstant("BtnFace", 15L);
                addConstant("BtnShadow", 16L);
                addConstant("GrayText", 17L);
                addConstant("BtnText", 18L);
                addConstant("InactiveCaptionText", 19L);
                addConstant("BtnHighlight", 20L);
                addConstant("ThreeDDkShadow", 21L);
                addConstant("ThreeDLight", 22L);
                addConstant("InfoText", 23L);
                addConstant("InfoBk", 24L);
                // No constant is given 25; numbering resumes at 26, so from here a value is no
                // longer its position in this list minus one.
                addConstant("HotLight", 26L);
                addConstant("GradientActiveCaption", 27L);
                addConstant("GradientInactiveCaption", 28L);
                addConstant("MenuHighlight", 29L);
                addConstant("MenuBar", 30L);
            }
        });
    }

    private SystemColor() {
    }
}
