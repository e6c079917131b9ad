/*
 * Enumerates five storage device kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricFlowStorageDeviceTypeEnum4
{
    BATTERY,
    CAPACITORBANK,
    HARMONICFILTER,
    INDUCTORBANK,
    UPS,
    USERDEFINED,
    NOTDEFINED;
}
