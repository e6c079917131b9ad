/*
 * Fixed set of electric time control kinds: time clock, time delay or relay, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElectricTimeControlTypeEnum {
    TIMECLOCK,
    TIMEDELAY,
    RELAY,
    USERDEFINED,
    NOTDEFINED
}
