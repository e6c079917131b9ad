/*
 * Registers thirty-one integer-valued color members with EnumBase when the class is initialized.
 * Values run from -1 to 30, and each member keeps the number given here rather than a position in
 * the list. Code that converts numbers to members must use exactly these values.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class SystemColor extends EnumBase
{
    private SystemColor()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(SystemColor.class, Integer.class)
        {
            {
                // This is the only negative value, so it sits apart from the contiguous range that
                // starts at 0.
                addMember("NotDefined", -1L);
                addMember("ScrollBar", 0L);
                addMember("Background", 1L);
                addMember("ActiveCaption", 2L);
                addMember("InactiveCaption", 3L);
                addMember("Menu", 4L);
                addMember("Window", 5L);
                addMember("WindowFrame", 6L);
                addMember("MenuText", 7L);
                addMember("WindowText", 8L);
                addMember("CaptionText", 9L);
                addMember("ActiveBorder", 10L);
                addMember("InactiveBorder", 11L);
                addMember("AppWorkspace", 12L);
                addMember("Highlight", 13L);
                addMember("HighlightText", 14L);
                addMember("BtnFace", 15L);
                addMember("BtnShadow", 16L);
                addMember("GrayText", 17L);
                addMember("BtnText", 18L);
                addMember("InactiveCaptionText", 19L);
                addMember("BtnHighlight", 20L);
                addMember("ThreeDDkShadow", 21L);
                addMember("ThreeDLight", 22L);
                addMember("InfoText", 23L);
                addMember("InfoBk", 24L);
                // The numbering skips 25, so no member carries that value, and looking it up finds
                // nothing. The members after this one continue from 26 to 30.
                addMember("HotLight", 26L);
                addMember("GradientActiveCaption", 27L);
                addMember("GradientInactiveCaption", 28L);
                addMember("MenuHighlight", 29L);
                addMember("MenuBar", 30L);
            }
        });
    }
}
