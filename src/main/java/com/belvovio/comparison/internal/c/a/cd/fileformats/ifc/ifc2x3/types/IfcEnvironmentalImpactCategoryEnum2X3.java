/*
 * Six impact categories precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal()
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcEnvironmentalImpactCategoryEnum2X3 {
    COMBINEDVALUE,
    DISPOSAL,
    EXTRACTION,
    INSTALLATION,
    MANUFACTURE,
    TRANSPORTATION,
    USERDEFINED,
    NOTDEFINED
}
