/*
 * Six constants; USERDEFINED has ordinal 4 and NOTDEFINED has ordinal 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAnalysisTheoryTypeEnum2X3
{
    FIRST_ORDER_THEORY,
    SECOND_ORDER_THEORY,
    THIRD_ORDER_THEORY,
    FULL_NONLINEAR_THEORY,
    USERDEFINED,
    NOTDEFINED
}
