/*
 * Lists protective device kinds, from fuse disconnector to varistor, plus USERDEFINED and
 * NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcProtectiveDeviceTypeEnum2X3
{
    FUSEDISCONNECTOR,
    CIRCUITBREAKER,
    EARTHFAILUREDEVICE,
    RESIDUALCURRENTCIRCUITBREAKER,
    RESIDUALCURRENTSWITCH,
    VARISTOR,
    USERDEFINED,
    NOTDEFINED
}
