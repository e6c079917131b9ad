/*
 * Three constants separating PHYSICAL from VIRTUAL, with NOTDEFINED as the third.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPhysicalOrVirtualEnum {
    PHYSICAL,
    VIRTUAL,
    NOTDEFINED,
}
