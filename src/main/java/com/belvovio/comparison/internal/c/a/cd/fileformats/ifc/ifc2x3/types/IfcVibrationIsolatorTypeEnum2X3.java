/*
 * Fixes four constants whose declared order sets ordinal(): COMPRESSION is 0 and NOTDEFINED is 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcVibrationIsolatorTypeEnum2X3
{ 
    COMPRESSION,
    SPRING,
    USERDEFINED,
    NOTDEFINED;
}
