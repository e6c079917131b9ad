/*
 * Thirteen constants whose declaration order fixes ordinal() and values(); eleven named device
 * kinds precede USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSwitchingDeviceTypeEnum4X3 {
    CONTACTOR,
    DIMMERSWITCH,
    EMERGENCYSTOP,
    KEYPAD,
    MOMENTARYSWITCH,
    RELAY,
    SELECTORSWITCH,
    STARTER,
    START_AND_STOP_EQUIPMENT,
    SWITCHDISCONNECTOR,
    TOGGLESWITCH,
    USERDEFINED,
    NOTDEFINED
}
