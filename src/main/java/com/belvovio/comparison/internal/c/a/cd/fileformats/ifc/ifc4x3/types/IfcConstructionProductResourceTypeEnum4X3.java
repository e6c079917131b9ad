/*
 * Holds only two specific product resource kinds plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConstructionProductResourceTypeEnum4X3 {
    ASSEMBLY, FORMWORK, USERDEFINED, NOTDEFINED;
}
