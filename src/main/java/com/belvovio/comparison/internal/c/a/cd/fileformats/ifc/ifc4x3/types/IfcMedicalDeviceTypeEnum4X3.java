/*
 * Lists 7 constants, ending with USERDEFINED and NOTDEFINED, which take the highest ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMedicalDeviceTypeEnum4X3 {
    AIRSTATION,
    FEEDAIRUNIT,
    OXYGENGENERATOR,
    OXYGENPLANT,
    VACUUMSTATION,
    USERDEFINED,
    NOTDEFINED
}
