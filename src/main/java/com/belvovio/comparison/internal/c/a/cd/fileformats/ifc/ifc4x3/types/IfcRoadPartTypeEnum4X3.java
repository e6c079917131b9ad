package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcRoadPartTypeEnum
 *
 * The enumeration type IfcRoadPartTypeEnum defines the various road part types.
 */
public enum IfcRoadPartTypeEnum4X3 {
    /**
     * Road part is a bicycle crossing.
     */
    BICYCLECROSSING,
    /**
     * Road part is a bus stop.
     */
    BUS_STOP,
    /**
     * Road part is a carriage way.
     */
    CARRIAGEWAY,
    /**
     * Road part is a central island.
     */
    CENTRALISLAND,
    /**
     * Road part is a central reserve.
     */
    CENTRALRESERVE,
    /**
     * Road part is a hard shoulder.
     */
    HARDSHOULDER,
    /**
     * Road part is an intersection.
     */
    INTERSECTION,
    /**
     * Road part is a lay-by.
     */
    LAYBY,
    /**
     * Road part is a parking bay.
     */
    PARKINGBAY,
    /**
     * Road part is a passing bay.
     */
    PASSINGBAY,
    /**
     * Road part is a pedestrian crossing.
     */
    PEDESTRIAN_CROSSING,
    /**
     * Road part is a railway crossing.
     */
    RAILWAYCROSSING,
    /**
     * Road part is a refuge island.
     */
    REFUGEISLAND,
    /**
     * Road part of type segment.
     */
    ROADSEGMENT,
    /**
     * Road part is a road side.
     */
    ROADSIDE,
    /**
     * Road part is a road side part.
     */
    ROADSIDEPART,
    /**
     * Road part is a roadway plateau.
     */
    ROADWAYPLATEAU,
    /**
     * Road part is a roundabout.
     */
    ROUNDABOUT,
    /**
     * Road part is a shoulder.
     */
    SHOULDER,
    /**
     * Road part is a sidewalk.
     */
    SIDEWALK,
    /**
     * Road part is a soft shoulder.
     */
    SOFTSHOULDER,
    /**
     * Road part is a toll plaza.
     */
    TOLLPLAZA,
    /**
     * Road part is a traffic island.
     */
    TRAFFICISLAND,
    /**
     * Road part is a traffic lane.
     */
    TRAFFICLANE,
    /**
     * Road part is a user-defined element of any description.
     */
    USERDEFINED,
    /**
     * Road part is undefined.
     */
    NOTDEFINED,
}
