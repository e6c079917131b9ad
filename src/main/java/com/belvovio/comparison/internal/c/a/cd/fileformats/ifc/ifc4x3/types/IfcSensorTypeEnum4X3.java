/*
 * Lists the sensor kinds as enum constants in alphabetical order, with USERDEFINED and NOTDEFINED
 * at the end.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSensorTypeEnum
 *
 * Types of sensor.
 */
public enum IfcSensorTypeEnum4X3 {
    /**
     * Declaration order sets ordinal() and values() order, so CO2SENSOR has ordinal 0 and
     * inserting a constant shifts every later ordinal.
     */
    CO2SENSOR,
    CONDUCTANCESENSOR,
    CONTACTSENSOR,
    COSENSOR,
    EARTHQUAKESENSOR,
    FIRESENSOR,
    FLOWSENSOR,
    FOREIGNOBJECTDETECTIONSENSOR,
    FROSTSENSOR,
    GASSENSOR,
    HEATSENSOR,
    HUMIDITYSENSOR,
    IDENTIFIERSENSOR,
    IONCONCENTRATIONSENSOR,
    LEVELSENSOR,
    LIGHTSENSOR,
    MOISTURESENSOR,
    MOVEMENTSENSOR,
    OBSTACLESENSOR,
    PHSENSOR,
    PRESSURESENSOR,
    RADIATIONSENSOR,
    RADIOACTIVITYSENSOR,
    RAINSENSOR,
    SMOKESENSOR,
    SNOWDEPTHSENSOR,
    SOUNDSENSOR,
    TEMPERATURESENSOR,
    TRAINSENSOR,
    TURNOUTCLOSURESENSOR,
    WHEELSENSOR,
    /**
     * WINDSENSOR, at ordinal 31, is the last named sensor before the two catch-all values.
     */
    WINDSENSOR,
    /**
     * User-defined description of the sensor.
     */
    USERDEFINED,
    /**
     * Description of the sensor is undefined.
     */
    NOTDEFINED,
}
