/*
 * Fixed set of light fixture kinds, point or direction source, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLightFixtureTypeEnum {
    POINTSOURCE,
    DIRECTIONSOURCE,
    USERDEFINED,
    NOTDEFINED
}
