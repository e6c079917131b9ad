/*
 * Enumerates objective kinds such as CODECOMPLIANCE or REQUIREMENT, ending with USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcObjectiveEnum4 {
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
