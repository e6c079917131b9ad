/*
 * Declares two byte constants for box direction, with normal as 0 and reverse as 1. The class
 * registers their names with EnumBase as a plain enum when it initializes, and the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxDirection")
@Extension
final class BoxDirection extends EnumBase {
    public static final byte normal = 0;
    public static final byte reverse = 1;

    static {
        // The registered names must map to the same values as the fields above.
        EnumBase.register(new EnumBase.SimpleEnum(BoxDirection.class, Byte.class) {
            {
                addConstant("Normal", 0L);
                addConstant("Reverse", 1L);
            }
        });
    }

    private BoxDirection() {
    }
}
