/*
 * Seven service life factors lettered A_ to G_, from component quality to maintenance level, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcServiceLifeFactorTypeEnum {
    A_QUALITYOFCOMPONENTS,
    B_DESIGNLEVEL,
    C_WORKEXECUTIONLEVEL,
    D_INDOORENVIRONMENT,
    E_OUTDOORENVIRONMENT,
    F_INUSECONDITIONS,
    G_MAINTENANCELEVEL,
    USERDEFINED,
    NOTDEFINED,
}
