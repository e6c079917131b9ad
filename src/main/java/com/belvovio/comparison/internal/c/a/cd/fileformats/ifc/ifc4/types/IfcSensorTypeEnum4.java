/*
 * Sensor kinds, each ending in SENSOR, followed by USERDEFINED and NOTDEFINED; reordering them
 * changes ordinal() and the order of values(), which follow the declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSensorTypeEnum4 {
    COSENSOR,
    CO2SENSOR,
    CONDUCTANCESENSOR,
    CONTACTSENSOR,
    FIRESENSOR,
    FLOWSENSOR,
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
    PHSENSOR,
    PRESSURESENSOR,
    RADIATIONSENSOR,
    RADIOACTIVITYSENSOR,
    SMOKESENSOR,
    SOUNDSENSOR,
    TEMPERATURESENSOR,
    WINDSENSOR,
    USERDEFINED,
    NOTDEFINED
}
