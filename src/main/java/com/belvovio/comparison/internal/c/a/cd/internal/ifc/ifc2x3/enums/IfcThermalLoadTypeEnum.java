/*
 * Thermal load kinds SENSIBLE, LATENT and RADIANT, ending with NOTDEFINED and no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcThermalLoadTypeEnum {
    SENSIBLE,
    LATENT,
    RADIANT,
    NOTDEFINED,
}
