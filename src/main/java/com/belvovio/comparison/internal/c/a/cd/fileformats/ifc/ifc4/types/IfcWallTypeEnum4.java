/*
 * Lists eleven constants; USERDEFINED is at ordinal 9 and NOTDEFINED at 10, so inserting kinds
 * shifts them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWallTypeEnum4 {
    MOVABLE,
    PARAPET,
    PARTITIONING,
    PLUMBINGWALL,
    SHEAR,
    SOLIDWALL,
    STANDARD,
    POLYGONAL,
    ELEMENTEDWALL,
    USERDEFINED,
    NOTDEFINED;

}
