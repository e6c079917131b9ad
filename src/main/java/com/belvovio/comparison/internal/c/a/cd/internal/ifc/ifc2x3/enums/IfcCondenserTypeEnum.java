/*
 * Lists four WATERCOOLED variants, AIRCOOLED and EVAPORATIVECOOLED, then USERDEFINED and
 * NOTDEFINED, eight constants in all.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCondenserTypeEnum
{
    WATERCOOLEDSHELLTUBE,
    WATERCOOLEDSHELLCOIL,
    WATERCOOLEDTUBEINTUBE,
    WATERCOOLEDBRAZEDPLATE,
    AIRCOOLED,
    EVAPORATIVECOOLED,
    USERDEFINED,
    NOTDEFINED

}
