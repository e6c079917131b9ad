/*
 * Names the constraint strengths, followed by USERDEFINED and NOTDEFINED as the final two
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConstraintEnum4X3 {
    ADVISORY, HARD, SOFT, USERDEFINED, NOTDEFINED;
}
