/*
 * Registers with ConstantEnumBase an Integer-typed descriptor for this class listing six named
 * values; the private constructor leaves no instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class BehaviorAdditiveType extends ConstantEnumBase {

    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(BehaviorAdditiveType.class, Integer.class) {
            {
                // -1 matches the default of Behavior.additive.
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Base", 1L);
                addConstant("Sum", 2L);
                addConstant("Replace", 3L);
                addConstant("Multiply", 4L);
            }
        });
    }

    private BehaviorAdditiveType() {
    }
}
