/*
 * Has a single COLUMN constant besides USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcColumnTypeEnum
{
    COLUMN,
    USERDEFINED,
    NOTDEFINED
}
