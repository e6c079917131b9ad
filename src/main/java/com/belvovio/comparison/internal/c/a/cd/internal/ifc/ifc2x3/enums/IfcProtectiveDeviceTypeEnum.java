/*
 * Protective device kinds, such as fuse disconnector, circuit breakers, residual-current devices
 * and varistor, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcProtectiveDeviceTypeEnum {
    FUSEDISCONNECTOR,
    CIRCUITBREAKER,
    EARTHFAILUREDEVICE,
    RESIDUALCURRENTCIRCUITBREAKER,
    RESIDUALCURRENTSWITCH,
    VARISTOR,
    USERDEFINED,
    NOTDEFINED,
}
