/*
 * Lists tube bundle kinds: FINNED, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTubeBundleTypeEnum4X3{
FINNED,
USERDEFINED,
NOTDEFINED
}
