/*
 * Lists five mutually exclusive box alignment values as byte constants from zero through four. The
 * class registers their names with EnumBase as a plain enum during class initialization, is
 * package-private and cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxAlignment")
@Extension
final class BoxAlignment extends EnumBase {
    public static final byte stretch = 0;
    public static final byte start = 1;
    public static final byte center = 2;
    public static final byte end = 3;
    public static final byte baseline = 4;

    static {
        // Uses SimpleEnum rather than FlagsEnum, so the values are distinct choices and are not
        // combined as bits.
        EnumBase.register(new EnumBase.SimpleEnum(BoxAlignment.class, Byte.class) {
            {
                addConstant("Stretch", 0L);
                addConstant("Start", 1L);
                addConstant("Center", 2L);
                addConstant("End", 3L);
                addConstant("Baseline", 4L);
            }
        });
    }

    private BoxAlignment() {
    }
}
