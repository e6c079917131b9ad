/*
 * Registers three table-breaking values with the shared enum support: None as 0, Vertical as 1 and
 * VerticalInSamePage as 2. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class TableBroken extends EnumBase {

    private TableBroken() {
    }

    static {
        EnumBase.register(new EnumBuilder(TableBroken.class,
                Integer.class) {{
            addValue("None", Long.valueOf(0));
            addValue("Vertical", Long.valueOf(1));
            addValue("VerticalInSamePage", Long.valueOf(2));
        }});
    }
}
