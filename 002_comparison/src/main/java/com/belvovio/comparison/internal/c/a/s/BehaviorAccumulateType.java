/*
 * Registers with ConstantEnumBase an Integer-typed descriptor for this class holding NotDefined as
 * -1, Always as 0 and None as 1; the private constructor leaves no instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class BehaviorAccumulateType extends ConstantEnumBase {

    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(BehaviorAccumulateType.class, Integer.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Always", 0L);
                addConstant("None", 1L);
            }
        });
    }

    private BehaviorAccumulateType() {
    }
}
