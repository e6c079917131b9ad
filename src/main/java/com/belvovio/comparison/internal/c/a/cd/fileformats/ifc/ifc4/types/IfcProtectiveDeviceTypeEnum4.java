/*
 * Lists protective device kinds, from circuit breakers and switches to VARISTOR, then USERDEFINED
 * and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcProtectiveDeviceTypeEnum4 {
    CIRCUITBREAKER,
    EARTHLEAKAGECIRCUITBREAKER,
    EARTHINGSWITCH,
    FUSEDISCONNECTOR,
    RESIDUALCURRENTCIRCUITBREAKER,
    RESIDUALCURRENTSWITCH,
    VARISTOR,
    USERDEFINED,
    NOTDEFINED
}
