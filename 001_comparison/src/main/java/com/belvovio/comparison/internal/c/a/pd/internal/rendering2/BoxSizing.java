/*
 * Declares two public byte constants for box sizing, with contentBox as 0 and borderBox as 1. The
 * class registers their names with EnumBase as a plain enum when it initializes, and the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxSizing")
@Extension
public final class BoxSizing extends EnumBase {
    public static final byte contentBox = 0;
    public static final byte borderBox = 1;

    static {
        // The registered names must map to the same values as the fields above.
        EnumBase.register(new EnumBase.SimpleEnum(BoxSizing.class, Byte.class) {
            {
                addConstant("ContentBox", 0L);
                addConstant("BorderBox", 1L);
            }
        });
    }

    private BoxSizing() {
    }
}
