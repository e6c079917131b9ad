/*
 * Three structural surface element kinds plus USERDEFINED and NOTDEFINED, declared as plain
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcStructuralSurfaceTypeEnum
 */
public enum IfcStructuralSurfaceTypeEnum2X3 {

    BENDING_ELEMENT,
    MEMBRANE_ELEMENT,
    SHELL,
    USERDEFINED,
    NOTDEFINED
}
