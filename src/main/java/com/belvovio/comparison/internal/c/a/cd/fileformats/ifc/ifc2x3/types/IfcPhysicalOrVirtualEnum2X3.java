/*
 * Distinguishes PHYSICAL from VIRTUAL, with NOTDEFINED for neither.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPhysicalOrVirtualEnum2X3
{
    PHYSICAL,
    VIRTUAL,
    NOTDEFINED
}
