/*
 * Three fixture kinds, then USERDEFINED and NOTDEFINED, five constants in all.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLightFixtureTypeEnum4X3
{
    DIRECTIONSOURCE,
    POINTSOURCE,
    SECURITYLIGHTING,
    USERDEFINED,
    NOTDEFINED
}
