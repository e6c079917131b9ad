/*
 * Shading device kinds, ending with USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcShadingDeviceTypeEnum4 {
    JALOUSIE,
    SHUTTER,
    AWNING,
    USERDEFINED,
    NOTDEFINED
}
