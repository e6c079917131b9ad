/*
 * Names the course kinds as constants, with USERDEFINED and NOTDEFINED closing the list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCourseTypeEnum4X3 {
    ARMOUR, BALLASTBED, CORE, FILTER, PAVEMENT, PROTECTION, USERDEFINED, NOTDEFINED;
}
