/*
 * Fixes five constants whose declared order sets ordinal(): CURRENT is 0 and NOTDEFINED is 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTransformerTypeEnum2X3
{ 
    CURRENT,
    FREQUENCY,
    VOLTAGE,
    USERDEFINED,
    NOTDEFINED;
}
