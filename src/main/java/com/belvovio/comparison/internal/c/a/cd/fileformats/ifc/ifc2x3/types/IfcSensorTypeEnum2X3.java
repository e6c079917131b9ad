/*
 * Sensor kinds as plain enum constants; declaration order fixes each ordinal, so reordering
 * changes ordinal() and compareTo results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSensorTypeEnum
 */
public enum IfcSensorTypeEnum2X3 {

    CO2SENSOR,
    FIRESENSOR,
    FLOWSENSOR,
    GASSENSOR,
    HEATSENSOR,
    HUMIDITYSENSOR,
    LIGHTSENSOR,
    MOISTURESENSOR,
    MOVEMENTSENSOR,
    PRESSURESENSOR,
    SMOKESENSOR,
    SOUNDSENSOR,
    TEMPERATURESENSOR,
    USERDEFINED,
    NOTDEFINED
}
