/*
 * Fixed set of environmental impact categories, covering a combined value and each stage from
 * extraction to disposal, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcEnvironmentalImpactCategoryEnum {
    COMBINEDVALUE,
    DISPOSAL,
    EXTRACTION,
    INSTALLATION,
    MANUFACTURE,
    TRANSPORTATION,
    USERDEFINED,
    NOTDEFINED
}
