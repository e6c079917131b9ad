/*
 * Declares the theme color enumeration by registering named members with numeric values in a
 * static initializer. NotDefined takes -1, outside the run from 0 to 0x10 used by the other
 * seventeen members.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.platform.runtime.EnumBase;

/// <summary>
///     Specifies a theme color.
/// </summary>
final public class ThemeColor extends EnumBase {

    /**
     * Private so no instances are created; the members exist only in the registered definition.
     */
    private ThemeColor() {
    }

    static {
        register(new EnumBase.EnumDefinition(ThemeColor.class, Integer.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Background1", 0L);
                addMember("Text1", 0x1L);
                addMember("Background2", 0x2L);
                addMember("Text2", 0x3L);
                addMember("Accent1", 0x4L);
                addMember("Accent2", 0x5L);
                addMember("Accent3", 0x6L);
                addMember("Accent4", 0x7L);
                addMember("Accent5", 0x8L);
                addMember("Accent6", 0x9L);
                addMember("Hyperlink", 0xAL);
                addMember("FollowedHyperlink", 0xBL);
                addMember("StyleColor", 0xCL);
                addMember("Dark1", 0xDL);
                addMember("Light1", 0xEL);
                addMember("Dark2", 0xFL);
                addMember("Light2", 0x10L);
            }
        });
    }
}
