/*
 * Enumerates four analysis theory orders alphabetically, from FIRST_ORDER_THEORY to
 * THIRD_ORDER_THEORY, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAnalysisTheoryTypeEnum4X3 {
    FIRST_ORDER_THEORY,
    FULL_NONLINEAR_THEORY,
    SECOND_ORDER_THEORY,
    THIRD_ORDER_THEORY,
    USERDEFINED,
    NOTDEFINED;
}
