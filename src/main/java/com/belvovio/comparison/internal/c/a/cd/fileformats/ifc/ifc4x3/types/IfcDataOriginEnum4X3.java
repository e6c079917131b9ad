/*
 * Names the data origin kinds, with USERDEFINED and NOTDEFINED as the final two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcDataOriginEnum4X3 {
    MEASURED, PREDICTED, SIMULATED, USERDEFINED, NOTDEFINED;
}
