/*
 * Fixes five constants whose declared order sets ordinal(): ELEVATOR is 0 and NOTDEFINED is 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTransportElementTypeEnum2X3
{ 
    ELEVATOR,
    ESCALATOR,
    MOVINGWALKWAY,
    USERDEFINED,
    NOTDEFINED;
}
