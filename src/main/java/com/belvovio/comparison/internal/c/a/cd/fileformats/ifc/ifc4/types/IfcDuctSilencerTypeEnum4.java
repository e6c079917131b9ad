/*
 * Enumerates three silencer shapes plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDuctSilencerTypeEnum4
{
    FLATOVAL,
    RECTANGULAR,
    ROUND,
    USERDEFINED,
    NOTDEFINED;
}
