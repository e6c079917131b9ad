/*
 * Five fastener kinds: GLUE, MORTAR, WELD, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFastenerTypeEnum4X3 {
    GLUE,
    MORTAR,
    WELD,
    USERDEFINED,
    NOTDEFINED
}
