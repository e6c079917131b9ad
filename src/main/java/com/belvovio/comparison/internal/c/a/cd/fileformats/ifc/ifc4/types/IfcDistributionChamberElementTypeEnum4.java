/*
 * Enumerates eight chamber kinds followed by USERDEFINED and NOTDEFINED, and ordinals follow
 * declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDistributionChamberElementTypeEnum4
{
    FORMEDDUCT,
    INSPECTIONCHAMBER,
    INSPECTIONPIT,
    MANHOLE,
    METERCHAMBER,
    SUMP,
    TRENCH,
    VALVECHAMBER,
    USERDEFINED,
    NOTDEFINED;
}
