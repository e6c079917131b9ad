/*
 * Lists two constants, POSITIVE and NEGATIVE, with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDirectionSenseEnum4
{
    POSITIVE,
    NEGATIVE;
}
