/*
 * Three control kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElectricTimeControlTypeEnum2X3 {
    TIMECLOCK,
    TIMEDELAY,
    RELAY,
    USERDEFINED,
    NOTDEFINED
}
