/*
 * Fixes seven constants whose declared order sets ordinal(): STANDARD is 0 and NOTDEFINED is 6.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWallTypeEnum2X3
{ 
    STANDARD,
    POLYGONAL,
    SHEAR,
    ELEMENTEDWALL,
    PLUMBINGWALL,
    USERDEFINED,
    NOTDEFINED;
}
