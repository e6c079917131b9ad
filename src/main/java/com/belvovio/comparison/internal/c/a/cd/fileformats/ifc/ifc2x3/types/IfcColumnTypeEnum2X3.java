/*
 * Three constants; ordinal() follows declaration order, so COLUMN is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcColumnTypeEnum2X3 {
    COLUMN,
    USERDEFINED,
    NOTDEFINED
}
