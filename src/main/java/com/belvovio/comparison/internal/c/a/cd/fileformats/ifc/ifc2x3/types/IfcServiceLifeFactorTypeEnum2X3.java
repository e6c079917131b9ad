/*
 * Lettered service life factor kinds, A_ through G_ in declaration order, followed by USERDEFINED
 * and NOTDEFINED as the last two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcServiceLifeFactorTypeEnum
 */
public enum IfcServiceLifeFactorTypeEnum2X3 {

    A_QUALITYOFCOMPONENTS,
    B_DESIGNLEVEL,
    C_WORKEXECUTIONLEVEL,
    D_INDOORENVIRONMENT,
    E_OUTDOORENVIRONMENT,
    F_INUSECONDITIONS,
    G_MAINTENANCELEVEL,
    USERDEFINED,
    NOTDEFINED
}
