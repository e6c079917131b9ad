/*
 * Fixed set of door panel operations, such as swinging, double acting, sliding, folding, revolving
 * and rolling up, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDoorPanelOperationEnum {
    SWINGING,
    DOUBLE_ACTING,
    SLIDING,
    FOLDING,
    REVOLVING,
    ROLLINGUP,
    USERDEFINED,
    NOTDEFINED
}
