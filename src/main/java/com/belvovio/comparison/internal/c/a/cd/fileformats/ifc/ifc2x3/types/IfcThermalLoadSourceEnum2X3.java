/*
 * Fixes thirteen constants; declared order sets ordinal() and compareTo(), so PEOPLE is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcThermalLoadSourceEnum2X3
{ 
    PEOPLE,
    LIGHTING,
    EQUIPMENT,
    VENTILATIONINDOORAIR,
    VENTILATIONOUTSIDEAIR,
    RECIRCULATEDAIR,
    EXHAUSTAIR,
    AIREXCHANGERATE,
    DRYBULBTEMPERATURE,
    RELATIVEHUMIDITY,
    INFILTRATION,
    /**
     * Inserting a constant above here shifts USERDEFINED and NOTDEFINED, currently ordinals 11 and
     * 12.
     */
    USERDEFINED,
    NOTDEFINED;
}
