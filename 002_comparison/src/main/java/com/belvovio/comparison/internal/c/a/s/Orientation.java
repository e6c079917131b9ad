/*
 * Registers two direction constants, Horizontal as 0 and Vertical as 1, with a Byte underlying
 * type.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** Direction of progression.*/
public final class Orientation extends ConstantEnumBase {

    private Orientation() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(Orientation.class, Byte.class) {
            {

                {
                    addConstant("Horizontal", 0L);
                    addConstant("Vertical", 1L);
                }
            }
        });
    }
}
