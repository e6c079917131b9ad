/*
 * Lists the assembly places SITE and FACTORY, plus NOTDEFINED but no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAssemblyPlaceEnum4
{
    SITE,
    FACTORY,
    NOTDEFINED
}
