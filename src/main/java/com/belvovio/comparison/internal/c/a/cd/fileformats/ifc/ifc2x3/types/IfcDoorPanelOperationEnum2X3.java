/*
 * Six operations precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal() value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDoorPanelOperationEnum2X3 {
    SWINGING,
    DOUBLE_ACTING,
    SLIDING,
    FOLDING,
    REVOLVING,
    ROLLINGUP,
    USERDEFINED,
    NOTDEFINED
}
