/*
 * Five geographic element kinds, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcGeographicElementTypeEnum4X3 {
    SOIL_BORING_POINT,
    TERRAIN,
    VEGETATION,
    USERDEFINED,
    NOTDEFINED

}
