package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * Defines the nature of the action applied to a structural member or a foundation. The nature of the action is expressed by defined types, but also by user defined types. The choices of action type listed below define both the action type and, in case the action is a load, its load type. All listed action types shall be used in in conjunction with IfcAction.
 * • PERMANENT_G - Permanent actions, such as dead load and equipment load.
 * • VARIABLE_Q - Time-variant actions, such as live load, wind load, snow load, rain load or thermal loads.
 * • EXTRAORDINARY_A - Extraordinary actions, such as seismic load, impact, explosion.
 * • USERDEFINED - User defined action.
 * • NOTDEFINED - Undefined action.
 */
public enum IfcActionTypeEnum
{
    /**
     * Ordinals run from PERMANENT_G at 0 to NOTDEFINED at 4. Anything that depends on ordinal()
     * changes if constants are reordered.
     */
    PERMANENT_G,
    VARIABLE_Q,
    EXTRAORDINARY_A,
    USERDEFINED,
    NOTDEFINED
}
