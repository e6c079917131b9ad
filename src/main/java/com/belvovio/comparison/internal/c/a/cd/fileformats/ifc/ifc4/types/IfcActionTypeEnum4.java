/*
 * Lists action type categories, with USERDEFINED and NOTDEFINED as the last two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcActionTypeEnum4 {
    PERMANENT_G,
    VARIABLE_Q,
    EXTRAORDINARY_A,
    USERDEFINED,
    NOTDEFINED
}
