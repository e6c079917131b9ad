package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSolarDeviceTypeEnum
 *
 * Types of solar device.
 */
public enum IfcSolarDeviceTypeEnum4X3 {
    /**
     * The device is a solar collector.
     */
    SOLARCOLLECTOR,
    /**
     * The device is a solar panel.
     */
    SOLARPANEL,
    /**
     * User-defined description of the solar device type.
     */
    USERDEFINED,
    /**
     * Description of the solar device type is undefined.
     */
    NOTDEFINED,
}
