/*
 * Five stratum kinds: SOLID, VOID, WATER, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcGeotechnicalStratumTypeEnum4X3 {
    SOLID,
    VOID,
    WATER,
    USERDEFINED,
    NOTDEFINED
}
