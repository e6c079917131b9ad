/*
 * Fixes six constants; declared order gives AIRHANDLER ordinal 0 and NOTDEFINED ordinal 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcUnitaryEquipmentTypeEnum2X3
{ 
    AIRHANDLER,
    AIRCONDITIONINGUNIT,
    SPLITSYSTEM,
    ROOFTOPUNIT,
    USERDEFINED,
    NOTDEFINED;
}
