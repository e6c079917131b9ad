/*
 * Lists three constants: FINNED, then USERDEFINED and NOTDEFINED at ordinals 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcTubeBundleTypeEnum4 {
    FINNED,
    USERDEFINED,
    NOTDEFINED;

}
