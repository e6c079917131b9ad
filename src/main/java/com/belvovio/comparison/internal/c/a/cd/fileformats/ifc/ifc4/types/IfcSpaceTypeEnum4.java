/*
 * Space kinds, ending with the USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSpaceTypeEnum4 {
    SPACE,
    PARKING,
    GFA,
    INTERNAL,
    EXTERNAL,
    USERDEFINED,
    NOTDEFINED
}
