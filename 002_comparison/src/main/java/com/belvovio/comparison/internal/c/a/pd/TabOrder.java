/*
 * Registers five tab order values with the shared enum support, numbered 0 to 4: None, Row,
 * Column, Default and Manual. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class TabOrder extends EnumBase {

    private TabOrder() {
    }

    static {
        EnumBase.register(new EnumBuilder(TabOrder.class, Integer.class) {{
            addValue("None", 0L);
            addValue("Row", 1L);
            addValue("Column", 2L);
            addValue("Default", 3L);
            addValue("Manual", 4L);
        }});
    }
}
