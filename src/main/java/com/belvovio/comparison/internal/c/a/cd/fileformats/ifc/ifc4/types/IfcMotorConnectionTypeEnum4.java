/*
 * Lists the motor connection kinds; ordinal() follows declaration order, so inserting constants
 * shifts later values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcMotorConnectionTypeEnum4
{
    BELTDRIVE,
    COUPLING,
    DIRECTDRIVE,
    USERDEFINED,
    NOTDEFINED
}
