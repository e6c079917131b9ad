/*
 * Outlet kinds for audiovisual, communications and power use, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcOutletTypeEnum {
    AUDIOVISUALOUTLET,
    COMMUNICATIONSOUTLET,
    POWEROUTLET,
    USERDEFINED,
    NOTDEFINED,
}
