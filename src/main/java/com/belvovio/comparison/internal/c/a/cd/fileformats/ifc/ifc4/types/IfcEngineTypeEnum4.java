/*
 * Enumerates two combustion kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcEngineTypeEnum4
{
    EXTERNALCOMBUSTION,
    INTERNALCOMBUSTION,
    USERDEFINED,
    NOTDEFINED;
}
