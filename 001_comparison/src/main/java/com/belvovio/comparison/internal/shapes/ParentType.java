/*
 * Registers parent types with EnumBase over an Integer type: NotDefined is -1, Parent is 0 and
 * Layout is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class ParentType extends EnumBase {
    static {
        register(new Definition(ParentType.class, Integer.class) {{           


            define("NotDefined", -1l);
            define("Parent", 0l);
            define("Layout", 1l);
        }});
    }

    private ParentType() {
    }
}
