/*
 * Enumerates three fastener kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFastenerTypeEnum4
{
    GLUE,
    MORTAR,
    WELD,
    USERDEFINED,
    NOTDEFINED;
}
