/*
 * Lists three constants, COMPLEX, ELEMENT and PARTIAL, with neither USERDEFINED nor NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElementCompositionEnum4
{
    COMPLEX,
    ELEMENT,
    PARTIAL;
}
