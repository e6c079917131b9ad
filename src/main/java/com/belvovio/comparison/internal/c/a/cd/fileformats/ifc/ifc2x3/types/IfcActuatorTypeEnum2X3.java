/*
 * Seven constants, with USERDEFINED and NOTDEFINED last; inserting a constant earlier shifts their
 * ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcActuatorTypeEnum2X3
{
    ELECTRICACTUATOR,
    HANDOPERATEDACTUATOR,
    HYDRAULICACTUATOR,
    PNEUMATICACTUATOR,
    THERMOSTATICACTUATOR,
    USERDEFINED,
    NOTDEFINED
}
