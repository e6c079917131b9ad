/*
 * Lists 7 constants, ending with USERDEFINED and NOTDEFINED, which take the highest ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMooringDeviceTypeEnum4X3 {
    BOLLARD,
    LINETENSIONER,
    MAGNETICDEVICE,
    MOORINGHOOKS,
    VACUUMDEVICE,
    USERDEFINED,
    NOTDEFINED
}
