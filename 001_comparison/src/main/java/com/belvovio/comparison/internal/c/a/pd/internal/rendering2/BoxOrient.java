/*
 * Declares two byte constants for box orientation, with horizontal as 0 and vertical as 1. The
 * class registers their names with EnumBase as a plain enum when it initializes, and the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxOrient")
@Extension
final class BoxOrient extends EnumBase {
    public static final byte horizontal = 0;
    public static final byte vertical = 1;

    static {
        // The registered names must map to the same values as the fields above.
        EnumBase.register(new EnumBase.SimpleEnum(BoxOrient.class, Byte.class) {
            {
                addConstant("Horizontal", 0L);
                addConstant("Vertical", 1L);
            }
        });
    }

    private BoxOrient() {
    }
}
