/*
 * Registers line dash styles with EnumBase under Byte, from NotDefined at -1 through Custom at 11.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LineDashStyle extends EnumBase {
    private LineDashStyle() {
    }

    static {
        EnumBase.register(new Descriptor(LineDashStyle.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                // Seven fixed styles, Solid through LargeDashDotDot, take 0 to 6.
                addMember("Solid", 0L);
                addMember("Dot", 1L);
                addMember("Dash", 2L);
                addMember("LargeDash", 3L);
                addMember("DashDot", 4L);
                addMember("LargeDashDot", 5L);
                addMember("LargeDashDotDot", 6L);
                // The four System variants follow at 7 to 10, and Custom closes the set at 11.
                addMember("SystemDash", 7L);
                addMember("SystemDot", 8L);
                addMember("SystemDashDot", 9L);
                addMember("SystemDashDotDot", 10L);
                addMember("Custom", 11L);
            }
        });
    }
}
