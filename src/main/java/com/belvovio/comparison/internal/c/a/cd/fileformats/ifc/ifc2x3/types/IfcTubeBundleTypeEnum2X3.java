/*
 * Fixes three constants whose declared order sets ordinal(): FINNED 0, USERDEFINED 1 and
 * NOTDEFINED 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTubeBundleTypeEnum2X3
{ 
    FINNED,
    USERDEFINED,
    NOTDEFINED;
}
