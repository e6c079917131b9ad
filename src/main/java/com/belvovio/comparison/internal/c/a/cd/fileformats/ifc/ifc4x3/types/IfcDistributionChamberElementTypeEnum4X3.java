package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDistributionChamberElementTypeEnum'.
 **/
public enum IfcDistributionChamberElementTypeEnum4X3 {
    /**
     * Formed duct represents any distribution part element defined by sections or duct sections which is cast in-place
     * or formed on-site.
     **/
    FORMEDDUCT, /**
     * Inspection chamber represents a distribution chamber element with provision for internal access and inspection of
     * cabling, ports or conduit along a network.
     **/
    INSPECTIONCHAMBER, /**
     * Inspection pit is a partly recessed chamber the enables the inspection or maintenance of equipment that is not
     * permanently mounted to its foundations, such as elevators or cranes.
     **/
    INSPECTIONPIT, /**
     * Provision of a vertical access chamber around a vertical change in direction of a pipeline, or at a specific point
     * along a pipeline. A cover is provided on the top of the chamber to provide assesses to the pipeline equipment,
     * e.g. to operate the equipment. More detailed definition of the manhole should be given by a proper property set.
     **/
    MANHOLE, /**
     * Meter chamber represents a distribution chamber element with provision for meter reading.
     **/
    METERCHAMBER, /**
     * Sump is a structural element used to allow gravity flow, which is typically under the ground to contain a sump
     * pump which lifts the liquid to a higher level using special purpose pumps. Sumps are typically used for places
     * where constant gravity flow cannot be maintained such as in basements. Sumps typically protect against flooding by
     * removing excess water using the centrifugal force from the pumps motor moving the fluid up to a level where it can
     * be gravity fed again or up higher levels of piping to discharge.
     **/
    SUMP, /**
     * Trench provides an underground route for piping with provision for internal access and inspection of pipes and
     * pipe fittings, fire dampers or expansion joints along the pipe.
     **/
    TRENCH, /**
     * Valve chamber represents a distribution chamber element with provision for the inspection of valves along a
     * network.
     **/
    VALVECHAMBER, /**
     * Custom defined distribution chamber element.
     **/
    USERDEFINED, /**
     * Distribution chamber element which remain undefined (either because its type value is not known or because no type
     * value has yet been defined).
     **/
    NOTDEFINED
}
