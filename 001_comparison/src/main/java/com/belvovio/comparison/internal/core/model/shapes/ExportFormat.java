/*
 * Declares the export format enumeration by registering named members with numeric values in a
 * static initializer, so the set exists once the class is initialized. The values are not
 * contiguous (8, 12, 14, 16 and 18 are absent), so a member's value is not its position in the
 * list.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.platform.runtime.EnumBase;

/// <summary>
///     Presentation export format.
/// </summary>
final public class ExportFormat extends EnumBase {

    /**
     * Private so no instances are created; the members exist only in the registered definition.
     */
    private ExportFormat() {
    }

    static {
        // The anonymous subclass adds its members in an instance initializer, which runs during
        // construction, before register receives the finished definition.
        register(new EnumBase.EnumDefinition(ExportFormat.class, Integer.class) {
            {
                addMember("Ppt", 0L);
                addMember("Pdf", 1L);
                addMember("Xps", 2L);
                addMember("Pptx", 3L);
                addMember("Ppsx", 4L);
                addMember("Tiff", 5L);
                addMember("Odp", 6L);
                addMember("Pptm", 7L);
                addMember("Ppsm", 9L);
                addMember("Potx", 10L);
                addMember("Potm", 11L);
                addMember("Html", 13L);
                addMember("Swf", 15L);
                addMember("Otp", 17L);
                addMember("Pps", 19L);
                addMember("Pot", 20L);
                addMember("Fodp", 21L);
                addMember("Gif", 22L);
                addMember("Html5", 23L);
                addMember("Md", 24L);
                addMember("Xml", 25L);
            }
        });
    }
}
