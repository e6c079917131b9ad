/*
 * Lists three action categories, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcActionTypeEnum4X3 {
    EXTRAORDINARY_A,
    PERMANENT_G,
    VARIABLE_Q,
    USERDEFINED,
    NOTDEFINED;
}
