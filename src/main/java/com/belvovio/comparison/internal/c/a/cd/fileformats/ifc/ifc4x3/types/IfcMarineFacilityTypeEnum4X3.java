/*
 * Nineteen marine facility kinds, then USERDEFINED and NOTDEFINED, 21 constants in all; ordinals
 * follow this order, so inserting one shifts every later ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMarineFacilityTypeEnum4X3
{
    BARRIERBEACH,
    BREAKWATER,
    CANAL,
    DRYDOCK,
    FLOATINGDOCK,
    HYDROLIFT,
    JETTY,
    LAUNCHRECOVERY,
    MARINEDEFENCE,
    NAVIGATIONALCHANNEL,
    PORT,
    QUAY,
    REVETMENT,
    SHIPLIFT,
    SHIPLOCK,
    SHIPYARD,
    SLIPWAY,
    WATERWAY,
    WATERWAYSHIPLIFT,
    USERDEFINED,
    NOTDEFINED
}
