/*
 * Fixed set of fan kinds, with four centrifugal variants listed before three axial ones, then
 * USERDEFINED and NOTDEFINED, so ordinals follow that grouping.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcFanTypeEnum {
    CENTRIFUGALFORWARDCURVED,
    CENTRIFUGALRADIAL,
    CENTRIFUGALBACKWARDINCLINEDCURVED,
    CENTRIFUGALAIRFOIL,
    TUBEAXIAL,
    VANEAXIAL,
    PROPELLORAXIAL,
    USERDEFINED,
    NOTDEFINED
}
