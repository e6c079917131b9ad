/*
 * Lists action request channels, ending with the USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcActionRequestTypeEnum4
{
    EMAIL,
    FAX,
    PHONE,
    POST,
    VERBAL,
    USERDEFINED,
    NOTDEFINED
}
