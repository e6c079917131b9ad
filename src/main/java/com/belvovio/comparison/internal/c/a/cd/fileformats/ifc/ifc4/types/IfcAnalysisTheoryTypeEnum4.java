/*
 * Lists analysis theory orders up to full nonlinear, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAnalysisTheoryTypeEnum4
{
    FIRST_ORDER_THEORY,
    SECOND_ORDER_THEORY,
    THIRD_ORDER_THEORY,
    FULL_NONLINEAR_THEORY,
    USERDEFINED,
    NOTDEFINED
}
