package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcSpatialZoneTypeEnum.
 * Enumeration defining the different spatial zone types:
 * - CONSTRUCTION
 * - FIRESAFETY: safety zone which is known within this project, used for fire safety aspects. Notice, that a fire safety zone might be linked with a spatial zone of type SPACE.
 * - LIGHTING: zone for lighting purposes.
 * - OCCUPANCY: area where personal activities are taking place (used to calculate the heating demand).
 * - SECURITY
 * - THERMAL: thermal zone for energy model calculations.
 * - TRANSPORT: zone for transport.
 * - VENTILATION: air flow zone for energy model calculations.
 * - USERDEFINED
 * - NOTDEFINED
 * 
 */
public enum IfcSpatialZoneTypeEnum4
{
    /**
     * Constant order fixes ordinal() and values(). Inserting an item shifts every later ordinal;
     * as declared, CONSTRUCTION is 0 and NOTDEFINED is 9.
     */
    CONSTRUCTION,
    FIRESAFETY,
    LIGHTING,
    OCCUPANCY,
    SECURITY,
    THERMAL,
    TRANSPORT,
    VENTILATION,
    USERDEFINED,
    NOTDEFINED;
}
