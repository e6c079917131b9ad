/*
 * Registers four comment status constants with EnumBase over a Byte underlying type, numbered 0 to
 * 3, with NotDefined at 0 and Closed at 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class CommentStatus extends EnumBase{
    static {
        register(new Definition(CommentStatus.class, Byte.class) {{           


            define("NotDefined", 0l);
            define("Active", 1l);
            define("Resolved", 2l);
            define("Closed", 3l);
        }});
    }

    private CommentStatus() {
    }
}
