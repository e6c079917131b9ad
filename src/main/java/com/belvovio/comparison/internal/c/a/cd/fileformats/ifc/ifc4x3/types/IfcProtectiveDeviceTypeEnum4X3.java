/*
 * Lists protective device types, and valueOf needs the exact constant name, so EARTHINGSWITCH must
 * be matched without underscores while ANTI_ARCING_DEVICE keeps them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProtectiveDeviceTypeEnum4X3
 Predefined types of a protective device.
 */
public enum IfcProtectiveDeviceTypeEnum4X3 {
    ANTI_ARCING_DEVICE,
    CIRCUITBREAKER,
    EARTHINGSWITCH,
    EARTHLEAKAGECIRCUITBREAKER,
    FUSEDISCONNECTOR,
    RESIDUALCURRENTCIRCUITBREAKER,
    RESIDUALCURRENTSWITCH,
    SPARKGAP,
    VARISTOR,
    VOLTAGELIMITER,
    USERDEFINED,
    NOTDEFINED
}
