package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReferentTypeEnum
 *
 * Enumeration that defines the various point event types.
 */
public enum IfcReferentTypeEnum4X3 {
    /**
     * Point representing a boundary.
     */
    BOUNDARY,
    /**
     * Point representing an intersection.
     */
    INTERSECTION,
    /**
     * Point representing a kilopoint.
     */
    KILOPOINT,
    /**
     * Point providing a landmark.
     */
    LANDMARK,
    /**
     * Point representing a milepoint.
     */
    MILEPOINT,
    /**
     * Point representing a position.
     */
    POSITION,
    /**
     * Point representing a reference marker.
     */
    REFERENCEMARKER,
    /**
     * Point locating a station.
     */
    STATION,
    /**
     * Point located at the beginning, end, or change in superelevation.
     */
    SUPERELEVATIONEVENT,
    /**
     * Point located at the beginning, end, or change in width.
     */
    WIDTHEVENT,
    /**
     * User defined referent
     */
    USERDEFINED,
    /**
     * Undefined
     */
    NOTDEFINED,
}
