/*
 * Lists the action request kinds, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcActionRequestTypeEnum4X3 {
    EMAIL,
    FAX,
    PHONE,
    POST,
    VERBAL,
    USERDEFINED,
    NOTDEFINED;
}
