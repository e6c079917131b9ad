/*
 * Enumerates four port kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDistributionPortTypeEnum4
{
    CABLE,
    CABLECARRIER,
    DUCT,
    PIPE,
    USERDEFINED,
    NOTDEFINED;
}
