/*
 * Registers three named byte constants for placeholder size with the shared constant-enum registry
 * when the class loads; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PlaceholderSize extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PlaceholderSize.class, Byte.class) {{
            addConstant("Full", 0L);
            addConstant("Half", 1L);
            addConstant("Quarter", 2L);
        }});
    }

    private PlaceholderSize() {
    }
}
