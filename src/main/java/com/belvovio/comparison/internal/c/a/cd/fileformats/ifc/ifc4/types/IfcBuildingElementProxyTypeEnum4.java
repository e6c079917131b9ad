/*
 * Lists building element proxy types, followed by the USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBuildingElementProxyTypeEnum4
{
    COMPLEX,
    ELEMENT,
    PARTIAL,
    PROVISIONFORVOID,
    PROVISIONFORSPACE,
    USERDEFINED,
    NOTDEFINED
}
