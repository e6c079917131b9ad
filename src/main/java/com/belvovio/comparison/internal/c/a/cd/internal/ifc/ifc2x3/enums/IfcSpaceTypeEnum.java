/*
 * Space kinds hold only USERDEFINED and NOTDEFINED, with no specific categories.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSpaceTypeEnum {
    USERDEFINED,
    NOTDEFINED,
}
