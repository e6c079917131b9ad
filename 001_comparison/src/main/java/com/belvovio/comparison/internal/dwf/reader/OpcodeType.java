/*
 * Registers named integer constants that match the numeric opcode types readOpcode stores and
 * createObject switches on.
 */
package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class OpcodeType extends EnumBase {
    private OpcodeType() {
    }

    static {
        register(new EnumBase.EnumDefinition(OpcodeType.class, Integer.class) {
            {
                // For type 0, createObject picks the object from that single byte alone.
                this.addConstant("SingleByte", 0L);
                this.addConstant("ExtendedASCII", 1L);
                this.addConstant("ExtendedBinary", 2L);
                // 3 is set for a byte other than '(' or '{' when optioncodes are allowed; 4 is set
                // for ')', which is pushed back.
                this.addConstant("UnaryOptioncode", 3L);
                this.addConstant("NullOptioncode", 4L);
            }
        });
    }
}
