/*
 * Chooses between PHYSICAL and VIRTUAL, with NOTDEFINED as the third constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPhysicalOrVirtualEnum4 {
    PHYSICAL,
    VIRTUAL,
    NOTDEFINED
}
