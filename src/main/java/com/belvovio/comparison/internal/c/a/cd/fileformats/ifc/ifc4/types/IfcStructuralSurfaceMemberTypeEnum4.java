package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStructuralSurfaceMemberTypeEnum.
 * Enumeration defining the various types in which the structural surface layer might be analyzed.
 * The enumeration items are:
 * - BENDING_ELEMENT
 * - MEMBRANE_ELEMENT
 * - SHELL
 * - USERDEFINED
 * - NOTDEFINED
 * 
 */
public enum IfcStructuralSurfaceMemberTypeEnum4
{
    /**
     * Ordinals follow declaration order: BENDING_ELEMENT 0, MEMBRANE_ELEMENT 1, SHELL 2, then
     * USERDEFINED and NOTDEFINED.
     */
    BENDING_ELEMENT,
    MEMBRANE_ELEMENT,
    SHELL,
    USERDEFINED,
    NOTDEFINED;
}
