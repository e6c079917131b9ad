/*
 * Only USERDEFINED and NOTDEFINED are declared, so no specific space kind can be chosen.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSpaceTypeEnum
 */
public enum IfcSpaceTypeEnum2X3 {

    USERDEFINED,
    NOTDEFINED
}
