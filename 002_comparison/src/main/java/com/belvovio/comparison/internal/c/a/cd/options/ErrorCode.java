/*
 * Registers an enumeration of eight error codes, numbered 0 to 7, with EnumBase when the class is
 * first initialized. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.common.EnumBase;

public final class ErrorCode extends com.belvovio.comparison.internal.cadcore.common.EnumBase {
    private ErrorCode() {
    }

    static {
        // The constants are backed by Integer values, although addConstant receives each one as a
        // long.
        com.belvovio.comparison.internal.cadcore.common.EnumBase.register(new EnumBase.EnumTypeInfo(ErrorCode.class, Integer.class) {
            {
                addConstant("MissingHeader", 0L);
                addConstant("MissingLayouts", 1L);
                addConstant("MissingBlocks", 2L);
                addConstant("MissingDimensionStyles", 3L);
                addConstant("MissingStyles", 4L);
                addConstant("PdfRendererFailed", 5L);
                addConstant("EmbeddedImageFailed", 6L);
                addConstant("MissingClass", 7L);
            }
        });
    }
}
