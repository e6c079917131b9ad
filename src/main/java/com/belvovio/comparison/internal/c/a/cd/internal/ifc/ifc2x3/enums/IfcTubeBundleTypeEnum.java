/*
 * One tube bundle kind, FINNED, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTubeBundleTypeEnum {
    FINNED,
    USERDEFINED,
    NOTDEFINED
}
