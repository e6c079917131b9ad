/*
 * Twenty-four marine part constants followed by USERDEFINED and NOTDEFINED, 26 in all; valueOf
 * matches names only exactly as spelled here, and reordering changes ordinal() for each constant
 * that moves.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMarinePartTypeEnum4X3
{
    ABOVEWATERLINE,
    ANCHORAGE,
    APPROACHCHANNEL,
    BELOWWATERLINE,
    BERTHINGSTRUCTURE,
    CHAMBER,
    CILL_LEVEL,
    COPELEVEL,
    CORE,
    CREST,
    GATEHEAD,
    GUDINGSTRUCTURE,
    HIGHWATERLINE,
    LANDFIELD,
    LEEWARDSIDE,
    LOWWATERLINE,
    MANUFACTURING,
    NAVIGATIONALAREA,
    PROTECTION,
    SHIPTRANSFER,
    STORAGEAREA,
    VEHICLESERVICING,
    WATERFIELD,
    WEATHERSIDE,
    USERDEFINED,
    NOTDEFINED
}
