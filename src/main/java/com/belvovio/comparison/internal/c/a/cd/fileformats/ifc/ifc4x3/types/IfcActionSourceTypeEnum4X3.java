/*
 * Enumerates action source kinds alphabetically from BRAKES to WIND_W, followed by USERDEFINED and
 * NOTDEFINED; ordinal() follows this order, so inserting a constant shifts every later ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcActionSourceTypeEnum4X3 {
    BRAKES,
    BUOYANCY,
    COMPLETION_G1,
    CREEP,
    CURRENT,
    DEAD_LOAD_G,
    EARTHQUAKE_E,
    ERECTION,
    FIRE,
    ICE,
    IMPACT,
    IMPULSE,
    LACK_OF_FIT,
    LIVE_LOAD_Q,
    PRESTRESSING_P,
    PROPPING,
    RAIN,
    SETTLEMENT_U,
    SHRINKAGE,
    SNOW_S,
    SYSTEM_IMPERFECTION,
    TEMPERATURE_T,
    TRANSPORT,
    WAVE,
    WIND_W,
    USERDEFINED,
    NOTDEFINED;
}
