/*
 * Structural surface kinds BENDING_ELEMENT, MEMBRANE_ELEMENT and SHELL, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcStructuralSurfaceTypeEnum {
    BENDING_ELEMENT,
    MEMBRANE_ELEMENT,
    SHELL,
    USERDEFINED,
    NOTDEFINED,
}
