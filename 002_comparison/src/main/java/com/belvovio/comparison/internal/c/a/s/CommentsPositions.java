/*
 * Registers the integer constants None, Bottom and Right for placing comments once, when the class
 * loads.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Represents strategies for positioning comments
/// </summary>
public final class CommentsPositions extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(CommentsPositions.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Bottom", 1L);
            addConstant("Right", 2L);
        }});
    }

    /**
     * Private: only the registered constants are used, never instances.
     */
    private CommentsPositions() {
    }
}
