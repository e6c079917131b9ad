/*
 * Eight specific chamber kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each
 * ordinal() and values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDistributionChamberElementTypeEnum2X3 {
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
