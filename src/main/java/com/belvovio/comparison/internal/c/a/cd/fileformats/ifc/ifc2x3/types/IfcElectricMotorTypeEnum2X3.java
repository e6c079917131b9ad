/*
 * Five motor kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal()
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElectricMotorTypeEnum2X3 {
    DC,
    INDUCTION,
    POLYPHASE,
    RELUCTANCESYNCHRONOUS,
    SYNCHRONOUS,
    USERDEFINED,
    NOTDEFINED
}
