/*
 * Enumerates seven actuator type constants, ending with USERDEFINED and NOTDEFINED; ordinals
 * follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcActuatorTypeEnum
{
    ELECTRICACTUATOR,
    HANDOPERATEDACTUATOR,
    HYDRAULICACTUATOR,
    PNEUMATICACTUATOR,
    THERMOSTATICACTUATOR,
    USERDEFINED,
    NOTDEFINED
}
