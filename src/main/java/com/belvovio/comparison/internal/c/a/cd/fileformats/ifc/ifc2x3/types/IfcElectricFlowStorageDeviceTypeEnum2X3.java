/*
 * Five device kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElectricFlowStorageDeviceTypeEnum2X3 {
    BATTERY,
    CAPACITORBANK,
    HARMONICFILTER,
    INDUCTORBANK,
    UPS,
    USERDEFINED,
    NOTDEFINED
}
