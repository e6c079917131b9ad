package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcSwitchingDeviceTypeEnum.
 * Enumeration defining the various types of switching devices, i.e.:<br><br>
 * - CONTACTOR<br>
 * - DIMMERSWITCH<br>
 * - EMERGENCYSTOP<br>
 * - KEYPAD<br>
 * - MOMENTARYSWITCH<br>
 * - SELECTORSWITCH<br>
 * - STARTER<br>
 * - SWITCHDISCONNECTOR<br>
 * - TOGGLESWITCH<br>
 * - USERDEFINED<br>
 * - NOTDEFINED<br><br>
 * 
 */
public enum IfcSwitchingDeviceTypeEnum4
{
    /**
     * Eleven items, so NOTDEFINED has ordinal 10. Adding device kinds before USERDEFINED shifts
     * the last two ordinals.
     */
    CONTACTOR,
    DIMMERSWITCH,
    EMERGENCYSTOP,
    KEYPAD,
    MOMENTARYSWITCH,
    SELECTORSWITCH,
    STARTER,
    SWITCHDISCONNECTOR,
    TOGGLESWITCH,
    USERDEFINED,
    NOTDEFINED;
}
