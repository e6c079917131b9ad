/*
 * Lists 4 constants: two named kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcNavigationElementTypeEnum4X3 {
    BEACON,
    BUOY,
    USERDEFINED,
    NOTDEFINED
}
