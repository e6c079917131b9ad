/*
 * Registers five named organization chart layout constants, valued 0 to 4 with an Integer
 * underlying type, when the class is initialised.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** Specifies values that define the organization chart layout. */
public final class OrganizationChartLayoutType extends ConstantEnumBase {

    /**
     * The private constructor means the values exist only as registered constants.
     */
    private OrganizationChartLayoutType() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(OrganizationChartLayoutType.class, Integer.class) {
            {

                {
                    addConstant("Initial", 0L);
                    addConstant("Standart", 1L);
                    addConstant("BothHanging", 2L);
                    addConstant("LeftHanging", 3L);
                    addConstant("RightHanging", 4L);
                }
            }
        });
    }
}
