/*
 * Lists 13 objective kinds, with USERDEFINED and NOTDEFINED declared last so they hold the highest
 * ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcObjectiveEnum4X3 {
    CODECOMPLIANCE,
    CODEWAIVER,
    DESIGNINTENT,
    EXTERNAL,
    HEALTHANDSAFETY,
    MERGECONFLICT,
    MODELVIEW,
    PARAMETER,
    REQUIREMENT,
    SPECIFICATION,
    TRIGGERCONDITION,
    USERDEFINED,
    NOTDEFINED
}
