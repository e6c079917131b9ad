/*
 * Enumerates five actuator kinds in alphabetical order, closing with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcActuatorTypeEnum4X3 {
    ELECTRICACTUATOR,
    HANDOPERATEDACTUATOR,
    HYDRAULICACTUATOR,
    PNEUMATICACTUATOR,
    THERMOSTATICACTUATOR,
    USERDEFINED,
    NOTDEFINED;
}
