/*
 * Enumerates seven panel operations plus USERDEFINED and NOTDEFINED, and valueOf needs
 * DOUBLE_ACTING with its underscore.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDoorPanelOperationEnum4
{
    SWINGING,
    DOUBLE_ACTING,
    SLIDING,
    FOLDING,
    REVOLVING,
    ROLLINGUP,
    FIXEDPANEL,
    USERDEFINED,
    NOTDEFINED;
}
