/*
 * Holds 3 constants and, unlike its neighbours, has no USERDEFINED, only NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcPhysicalOrVirtualEnum4X3 {
    PHYSICAL,
    VIRTUAL,
    NOTDEFINED
}
