/*
 * Offers two specific cooled-beam kinds, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCooledBeamTypeEnum4X3 {
    ACTIVE, PASSIVE, USERDEFINED, NOTDEFINED;
}
