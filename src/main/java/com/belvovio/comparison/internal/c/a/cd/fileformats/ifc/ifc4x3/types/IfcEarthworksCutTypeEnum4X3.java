package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Cut indicates that the volume of soil is removed. Semantics for sub-types of cut:
 *
 * <bl>
 * <li>BASE_EXCAVATION: excavation for the base or foundation of a structure
 * <li>CUT: cutting of the soil due to earthworks activity
 * <li>DREDGING: removal of soil and subsoil along the canal or river bed
 * <li>EXCAVATION: digging of the soil up to a defined elevation
 * <li>OVEREXCAVATION: excavation of the area beyond the specified depth
 * <li>PAVEMENTMILLING: the action of scarifying or cold planing an existing asphalt pavement. A temporary cut.
 * <li>STEPEXCAVATION: excavation of two or more steps - setbacks or drops
 * <li>TOPSOILREMOVAL: cutting of the top soil to allow construction above it
 * <li>TRENCH: digging of a channel to allow positioning or accommodation of a linear system such as a pipe or ditch
 * <li>USERDEFINED: user defined sub-type of the cut is provided in the attribute IfcObject.ObjectType
 * <li>NOTDEFINED: the sub-type of the cut could not be expressed by any predefined value, user defined value or
 * ObjectType
 **/
public enum IfcEarthworksCutTypeEnum4X3 {
    /**
     * Base excavation is the excavation for the base or foundation of a structure. It is similar
     * to TRENCH but usually follows only a planar curve, with a width above 1 m. Constants run
     * alphabetically, with USERDEFINED and NOTDEFINED last. Because ordinal() follows declaration
     * order, inserting a subtype shifts the ordinal of every later constant. USERDEFINED expects
     * the subtype name in IfcObject.ObjectType. NOTDEFINED covers a cut that no predefined value,
     * user defined value or ObjectType can express.
     */
    BASE_EXCAVATION, /**
     * Cut is the cutting of the soil due to earthworks activity (semantically cut with such phrases such as "cut above
     * formation").
     **/
    CUT, /**
     * Dredging is the removal of soil and subsoil along the canal or river bed.
     **/
    DREDGING, /**
     * Excavation is the digging of the soil up to a defined elevation (semantically excavation with such phrases such as
     * "do the excavation").
     **/
    EXCAVATION, /**
     * Overexcavation is the excavation of an area beyond the specified depth. Later in construction, the resultant void
     * is backfilled or receives a fill.
     **/
    OVEREXCAVATION, /**
     * Pavement milling is the action of scarifying or cold planing an existing asphalt pavement. It is a temporary cut.
     **/
    PAVEMENTMILLING, /**
     * Step excavation is the excavation for structures larger than minor cuttings, usually placed in the side of a hill
     * or bank. It is cut in a series of two or more steps - setbacks or dropes. Its bottom has a substantial width (few
     * squared meters).
     **/
    STEPEXCAVATION, /**
     * Top soil removal is the cutting of top soil to allow construction above. Top soiling can be identified by
     * expression "remove top soiling".
     **/
    TOPSOILREMOVAL, /**
     * Trench represents the digging of a channel to allow positioning or accommodation of a linear system such as a pipe
     * or ditch. Its geometry in the vertical and horizontal direction always follow curves. Its bottom has usually small
     * width (under 1 m). Base excavation is the excavation for the base or foundation of a structure. It is similar to
     * trench, but usually follows only a planar curve and its width is larger (above 1 m).
     **/
    TRENCH, /**
     * Custom defined earthwork cut.
     **/
    USERDEFINED, /**
     * A cut object with an unknown or otherwise not yet defined type.
     **/
    NOTDEFINED
}
