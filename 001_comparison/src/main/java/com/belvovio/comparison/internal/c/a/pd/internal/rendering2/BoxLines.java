/*
 * Declares two byte constants for box lines, with single as 0 and multiple as 1. The class
 * registers their names with EnumBase as a plain enum when it initializes, and the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxLines")
@Extension
final class BoxLines extends EnumBase {
    public static final byte single = 0;
    public static final byte multiple = 1;

    static {
        // The registered names must map to the same values as the fields above.
        EnumBase.register(new EnumBase.SimpleEnum(BoxLines.class, Byte.class) {
            {
                addConstant("Single", 0L);
                addConstant("Multiple", 1L);
            }
        });
    }

    private BoxLines() {
    }
}
