/*
 * Five switching device kinds plus USERDEFINED and NOTDEFINED, declared as plain enum constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSwitchingDeviceTypeEnum
 */
public enum IfcSwitchingDeviceTypeEnum2X3 {

    CONTACTOR,
    EMERGENCYSTOP,
    STARTER,
    SWITCHDISCONNECTOR,
    TOGGLESWITCH,
    USERDEFINED,
    NOTDEFINED
}
