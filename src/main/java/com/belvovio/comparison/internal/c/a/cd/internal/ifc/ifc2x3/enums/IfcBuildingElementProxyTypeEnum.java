/*
 * Has only USERDEFINED and NOTDEFINED, with no specific proxy kind listed.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcBuildingElementProxyTypeEnum
{
    USERDEFINED,
    NOTDEFINED
}
