/*
 * Enumerates five motor kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricMotorTypeEnum4
{
    DC,
    INDUCTION,
    POLYPHASE,
    RELUCTANCESYNCHRONOUS,
    SYNCHRONOUS,
    USERDEFINED,
    NOTDEFINED;
}
