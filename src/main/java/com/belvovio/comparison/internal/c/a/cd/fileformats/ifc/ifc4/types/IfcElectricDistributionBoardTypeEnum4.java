/*
 * Enumerates four distribution board kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricDistributionBoardTypeEnum4
{
    CONSUMERUNIT,
    DISTRIBUTIONBOARD,
    MOTORCONTROLCENTRE,
    SWITCHBOARD,
    USERDEFINED,
    NOTDEFINED;
}
