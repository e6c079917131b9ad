/*
 * Lists address kinds; unlike most of these enums, it ends with USERDEFINED and has no NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAddressTypeEnum4X3 {
    DISTRIBUTIONPOINT,
    HOME,
    OFFICE,
    SITE,
    USERDEFINED;
}
