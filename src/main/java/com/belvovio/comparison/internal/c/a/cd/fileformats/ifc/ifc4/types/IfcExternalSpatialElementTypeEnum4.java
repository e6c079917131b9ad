/*
 * Enumerates four external element kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcExternalSpatialElementTypeEnum4
{
    EXTERNAL,
    EXTERNAL_EARTH,
    EXTERNAL_WATER,
    EXTERNAL_FIRE,
    USERDEFINED,
    NOTDEFINED;
}
