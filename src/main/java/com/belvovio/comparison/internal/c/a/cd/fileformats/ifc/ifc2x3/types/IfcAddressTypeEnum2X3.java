/*
 * Five constants with no NOTDEFINED entry, unlike most enums here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAddressTypeEnum2X3
{
    OFFICE,
    SITE,
    HOME,
    DISTRIBUTIONPOINT,
    USERDEFINED
}
