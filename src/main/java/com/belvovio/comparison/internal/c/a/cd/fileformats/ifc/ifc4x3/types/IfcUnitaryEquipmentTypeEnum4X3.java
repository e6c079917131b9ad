/*
 * Lists unitary equipment kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcUnitaryEquipmentTypeEnum4X3{
AIRCONDITIONINGUNIT,
AIRHANDLER,
DEHUMIDIFIER,
ROOFTOPUNIT,
SPLITSYSTEM,
USERDEFINED,
NOTDEFINED
}
