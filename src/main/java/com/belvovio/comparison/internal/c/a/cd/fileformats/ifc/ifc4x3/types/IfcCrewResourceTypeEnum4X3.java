/*
 * Names two crew resource kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCrewResourceTypeEnum4X3 {
    OFFICE, SITE, USERDEFINED, NOTDEFINED;
}
