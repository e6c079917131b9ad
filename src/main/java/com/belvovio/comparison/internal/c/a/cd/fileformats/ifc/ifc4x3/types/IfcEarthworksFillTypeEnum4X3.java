package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Fill is a volume of imported soil that is used to alter existing soil. Semantics for subtypes of fill:
 *
 * <bl>
 * <li>BACKFILL: used to describe the type of fill use to put existing materials back in place after excavation to create
 * a void.
 * <li>COUNTERWEIGHT: used to describe fill used as a counterweight against the vertical forces applied by a structure.
 * It may be used, for example, against pressures created in the cut for sheet piling, or in the case of an uplift force
 * on a buried structure.
 * <li>EMBANKMENT: used to describe fill in which soil is deposited to a level that ground level or floor level will be
 * raised.
 * <li>SUBGRADE: used to describe fill, which is a part of the roadbed (fill and cut areas) material prepared to specific
 * grade and cross-sections.
 * <li>SLOPEFILL: used to describe fill, which is a part of embankment, built-up for the control of soils mass behavior
 * and its movement. Can be used on horizontal or sloped ground surface.
 * <li>SUBGRADEBED: used to describe fill that is the part of the roadbed (fill and cut areas) which supports the
 * pavement structure or sub-ballast and ballast for railways.
 * <li>USERDEFINED: user defined sub-type of the fill is provided in the attribute IfcObject.ObjectType
 * <li>NOTDEFINED: the sub-type of the fill could not be expressed by any predefined value, user defined value or
 * ObjectType
 **/
public enum IfcEarthworksFillTypeEnum4X3 {
    /**
     * Backfill puts existing material back in place after an excavation has created a void. Values
     * run alphabetically from here to TRANSITIONSECTION, followed by USERDEFINED and NOTDEFINED.
     * ordinal() and compareTo follow this declaration order, so inserting a subtype in its
     * alphabetical slot shifts the ordinal of every value after it. USERDEFINED expects the
     * subtype in IfcObject.ObjectType. NOTDEFINED covers fill whose subtype cannot be expressed by
     * any predefined value, user defined value or ObjectType.
     */
    BACKFILL, /**
     * Counterweight is used to describe fill used as a counterweight against the vertical forces applied by a structure.
     * It may be used, for example, against pressures created in the cut for sheet piling, or in the case of an uplift
     * force on a buried structure.
     **/
    COUNTERWEIGHT, /**
     * Embankment is used to describe fill in which soil is deposited to a level that ground level or floor level will be
     * raised. If fill is used to raise the level to a minor degree over a larger area it is called "overbuild" or "bulk
     * fill".
     **/
    EMBANKMENT, /**
     * Slope fill is used to describe fill, which is a part of embankment. It is built-up for the control of soils mass
     * behavior and its movement. It can be used on horizontal or inclined ground surface.
     **/
    SLOPEFILL, /**
     * Subgrade is used to describe fill, which is a part of the roadbed (fill and cut areas) material prepared to
     * specific grade and cross-sections.
     **/
    SUBGRADE, /**
     * Subgrade bed is used to describe a part of the roadbed (fill and cut areas) which supports the pavement structure
     * or sub-ballast and ballast for railways.
     **/
    SUBGRADEBED, /**
     * Transition section is an intermediate section between softer soil types (glacial or moraine) and harder ended by a
     * rock.
     **/
    TRANSITIONSECTION, /**
     * Custom defined earthwork fill.
     **/
    USERDEFINED, /**
     * A fill object with an unknown or otherwise not yet defined type.
     **/
    NOTDEFINED
}
