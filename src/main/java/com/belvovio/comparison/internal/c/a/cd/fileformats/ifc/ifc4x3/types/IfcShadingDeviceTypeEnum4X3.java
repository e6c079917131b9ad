package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcShadingDeviceTypeEnum
 *
 * The enumeration type IfcShadingDeviceTypeEnum defines the shading device type.
 */
public enum IfcShadingDeviceTypeEnum4X3 {
    /**
     * A shading device that is an awning.
     */
    AWNING,
    /**
     * Shading device consisting of a series of parallel slats of plastic, wood, or metal.
     */
    JALOUSIE,
    /**
     * A shading device that is a hinged cover that is part of a window assembly
     */
    SHUTTER,
    /**
     * User-defined description of the shading device type.
     */
    USERDEFINED,
    /**
     * Description of the shading device type is undefined.
     */
    NOTDEFINED,
}
