/*
 * Fixed set of electric storage device kinds, such as battery, capacitor bank, filter, inductor
 * bank and UPS, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElectricFlowStorageDeviceTypeEnum {
    BATTERY,
    CAPACITORBANK,
    HARMONICFILTER,
    INDUCTORBANK,
    UPS,
    USERDEFINED,
    NOTDEFINED
}
