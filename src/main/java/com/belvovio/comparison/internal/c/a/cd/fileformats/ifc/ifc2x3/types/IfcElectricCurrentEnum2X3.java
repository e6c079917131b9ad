/*
 * Two current kinds precede NOTDEFINED; declaration order fixes each ordinal() value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElectricCurrentEnum2X3 {
    ALTERNATING,
    DIRECT,
    NOTDEFINED
}
