/*
 * Three constants; NOTDEFINED is last with ordinal 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAssemblyPlaceEnum2X3
{
    SITE,
    FACTORY,
    NOTDEFINED
}
