/*
 * Has only USERDEFINED and NOTDEFINED; declaration order fixes their ordinal() values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElectricGeneratorTypeEnum2X3 {
    USERDEFINED,
    NOTDEFINED
}
