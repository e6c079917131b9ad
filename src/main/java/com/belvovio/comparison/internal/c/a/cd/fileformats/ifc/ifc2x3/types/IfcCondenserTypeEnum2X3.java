/*
 * Eight constants, with USERDEFINED and NOTDEFINED last; ordinal() follows declaration order, so
 * WATERCOOLEDSHELLTUBE is 0 and NOTDEFINED is 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCondenserTypeEnum2X3 {
    WATERCOOLEDSHELLTUBE,
    WATERCOOLEDSHELLCOIL,
    WATERCOOLEDTUBEINTUBE,
    WATERCOOLEDBRAZEDPLATE,
    AIRCOOLED,
    EVAPORATIVECOOLED,
    USERDEFINED,
    NOTDEFINED
}
