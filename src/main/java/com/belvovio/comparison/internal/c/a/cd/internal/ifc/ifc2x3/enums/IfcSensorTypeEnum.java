/*
 * Thirteen sensor kinds, CO2SENSOR through TEMPERATURESENSOR, each named for the quantity it
 * senses, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSensorTypeEnum {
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
    NOTDEFINED,
}
