/*
 * Lists three draft kinds for cooling towers, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCoolingTowerTypeEnum4X3 {
    MECHANICALFORCEDDRAFT, MECHANICALINDUCEDDRAFT, NATURALDRAFT, USERDEFINED, NOTDEFINED;
}
