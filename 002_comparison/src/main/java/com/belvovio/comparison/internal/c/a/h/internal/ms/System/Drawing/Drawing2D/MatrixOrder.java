/*
 * Registers the two matrix-order values with the Enum registry when the class is first
 * initialized.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the order for matrix transform operations.
 */
public final class MatrixOrder {
    static {
        Enum.register(new SimpleEnum(MatrixOrder.class, Integer.class) {{
            // Matrix.multiply treats 0 as AffineTransform.concatenate and 1 as preConcatenate, and
            // throws ArgumentException for any other order.
            addConstant("Prepend", 0L);
            addConstant("Append", 1L);
        }});
    }
}
