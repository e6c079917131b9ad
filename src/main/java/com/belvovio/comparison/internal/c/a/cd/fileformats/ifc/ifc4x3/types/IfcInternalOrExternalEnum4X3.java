/*
 * Six placement constants; reordering them changes ordinal() for all that move.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcInternalOrExternalEnum4X3
{
    EXTERNAL,
    EXTERNAL_EARTH,
    EXTERNAL_FIRE,
    EXTERNAL_WATER,
    INTERNAL,
    NOTDEFINED
}
