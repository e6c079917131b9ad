/*
 * Holds HARD, SOFT and ADVISORY, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcConstraintEnum
{
    HARD,
    SOFT,
    ADVISORY,
    USERDEFINED,
    NOTDEFINED
}
