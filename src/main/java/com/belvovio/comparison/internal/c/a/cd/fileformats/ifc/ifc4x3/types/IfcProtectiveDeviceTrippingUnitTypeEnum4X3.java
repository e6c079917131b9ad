package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProtectiveDeviceTrippingUnitTypeEnum4X3
 Predefined types of a protective device tripping unit.
 */
public enum IfcProtectiveDeviceTrippingUnitTypeEnum4X3 {
    /**
     * Names match IFC literals. valueOf() on an unlisted name throws IllegalArgumentException.
     */
    ELECTROMAGNETIC,
    ELECTRONIC,
    RESIDUALCURRENT,
    THERMAL,
    USERDEFINED,
    NOTDEFINED
}
