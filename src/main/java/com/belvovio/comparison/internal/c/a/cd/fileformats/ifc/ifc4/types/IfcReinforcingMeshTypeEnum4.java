/*
 * Holds only the USERDEFINED and NOTDEFINED placeholders, with no concrete mesh kind.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcReinforcingMeshTypeEnum4 {
    USERDEFINED,
    NOTDEFINED
}
