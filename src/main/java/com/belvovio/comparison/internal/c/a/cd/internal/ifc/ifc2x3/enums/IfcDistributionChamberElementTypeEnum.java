/*
 * Fixed set of distribution chamber kinds, such as ducts, pits, manholes, sumps, trenches and
 * valve chambers, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDistributionChamberElementTypeEnum {
    FORMEDDUCT,
    INSPECTIONCHAMBER,
    INSPECTIONPIT,
    MANHOLE,
    METERCHAMBER,
    SUMP,
    TRENCH,
    VALVECHAMBER,
    USERDEFINED,
    NOTDEFINED
}
