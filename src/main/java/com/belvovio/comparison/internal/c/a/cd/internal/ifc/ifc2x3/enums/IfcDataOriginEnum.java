/*
 * Fixed set of data origins: measured, predicted or simulated, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDataOriginEnum {
    MEASURED,
    PREDICTED,
    SIMULATED,
    USERDEFINED,
    NOTDEFINED
}
