/*
 * Lists covering kinds as constants, with the catch-all USERDEFINED and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCoveringTypeEnum4X3 {
    /**
     * values() returns these in this order, so any code indexing by ordinal depends on it staying
     * fixed.
     */
    CEILING, CLADDING, COPING, FLOORING, INSULATION, MEMBRANE, MOLDING, ROOFING, SKIRTINGBOARD, SLEEVING, TOPPING, WRAPPING, USERDEFINED, NOTDEFINED;
}
