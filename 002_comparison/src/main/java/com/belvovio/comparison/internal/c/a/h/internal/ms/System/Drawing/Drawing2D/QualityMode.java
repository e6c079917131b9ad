/*
 * Registers the quality levels Default 0, Low 1 and High 2, plus Invalid as -1, with the Enum
 * registry when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the overall quality of rendering.
 */
public final class QualityMode
{
    static
    {
        Enum.register(new SimpleEnum(QualityMode.class, Integer.class) {{
            addConstant("Default", 0L);
            addConstant("High", 2L);
            addConstant("Invalid", -1L);
            addConstant("Low", 1L);
        }});
    }
}
