/*
 * Fixed set of junction box type values, with only USERDEFINED and NOTDEFINED declared.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcJunctionBoxTypeEnum {
    USERDEFINED,
    NOTDEFINED
}
