/*
 * Lists actuator kinds; declaration order fixes each ordinal, so inserting a constant shifts the
 * ordinals after it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcActuatorTypeEnum4
{
    ELECTRICACTUATOR,
    HANDOPERATEDACTUATOR,
    HYDRAULICACTUATOR,
    PNEUMATICACTUATOR,
    THERMOSTATICACTUATOR,
    USERDEFINED,
    NOTDEFINED
}
