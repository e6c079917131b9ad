/*
 * Twelve constants whose declaration order fixes ordinal() and values(); ten named zone kinds
 * precede USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSpatialZoneTypeEnum4X3 {
    CONSTRUCTION,
    FIRESAFETY,
    INTERFERENCE,
    LIGHTING,
    OCCUPANCY,
    RESERVATION,
    SECURITY,
    THERMAL,
    TRANSPORT,
    VENTILATION,
    USERDEFINED,
    NOTDEFINED
}
