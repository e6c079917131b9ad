/*
 * Registers with ConstantEnumBase an Integer-typed descriptor naming the constants below; the
 * private constructor means the class serves only as the key for that registration.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class BevelPresetType extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(BevelPresetType.class, Integer.class) {
            {
                addConstant("NotDefined", -1L);
                // Written in hex, the values run 0 through 11 in the order listed, 0x0A and 0x0B
                // being 10 and 11; NotDefined stays at -1, below them all.
                addConstant("Angle", 0x00L);
                addConstant("ArtDeco", 0x01L);
                addConstant("Circle", 0x02L);
                addConstant("Convex", 0x03L);
                addConstant("CoolSlant", 0x04L);
                addConstant("Cross", 0x05L);
                addConstant("Divot", 0x06L);
                addConstant("HardEdge", 0x07L);
                addConstant("RelaxedInset", 0x08L);
                addConstant("Riblet", 0x09L);
                addConstant("Slope", 0x0AL);
                addConstant("SoftRound", 0x0BL);
            }
        });
    }

    private BevelPresetType() {
    }
}
