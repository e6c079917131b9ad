/*
 * Enumerates three time control kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricTimeControlTypeEnum4
{
    TIMECLOCK,
    TIMEDELAY,
    RELAY,
    USERDEFINED,
    NOTDEFINED;
}
