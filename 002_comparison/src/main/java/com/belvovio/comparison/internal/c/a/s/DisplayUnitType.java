/*
 * Registers eleven named constants with an Integer underlying type, from None at 0 through
 * Trillions at 9, plus CustomValue at 10. The static block runs once, when the class is first
 * initialized. The private constructor stops instances from being made.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class DisplayUnitType extends ConstantEnumBase {

    private DisplayUnitType() {
    }

    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(DisplayUnitType.class, Integer.class) {
            {
                this.addConstant("None", (long) 0);
                this.addConstant("Hundreds", (long) 1);
                this.addConstant("Thousands", (long) 2);
                this.addConstant("TenThousands", (long) 3);
                this.addConstant("HundredThousands", (long) 4);
                this.addConstant("Millions", (long) 5);
                this.addConstant("TenMillions", (long) 6);
                this.addConstant("HundredMillions", (long) 7);
                this.addConstant("Billions", (long) 8);
                this.addConstant("Trillions", (long) 9);
                this.addConstant("CustomValue", (long) 10);
            }
        });
    }
}
