package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcElementAssemblyTypeEnum'.
 **/
public enum IfcElementAssemblyTypeEnum4X3 {
    /**
     * Support for an end of a bridge that is used to retain the bridge fill and to transfer the bridge load to the
     * foundation. It is built at the end of a bridge span, normally at ground level.
     **/
    ABUTMENT, /**
     * Assembly consisting of one or several accessories such as wires, supports, insulators, etc. which are usually
     * mounted import of overhead contact line, like for example cantilevers in catenary systems (including spring
     * cantilevers). Accessory assembly can also be anchor brackets for structure mounting and pulley wheels, etc.
     **/
    ACCESSORY_ASSEMBLY, /**
     * An arch is a vertical element in which two curves are summed, one arch accounting for the self-weight actions of
     * the deck and the vertical events, the other counterbalancing the first.
     **/
    ARCH, /**
     * A beam grid is a combination of beams arranged in a flat grid structure.
     **/
    BEAM_GRID, /**
     * A braced frame is a vertical structure designed to withstand lateral forces resulting from seismic events or wind
     * loading, typically in a high-rise building. It consists of columns and diagonal bracing.
     **/
    BRACED_FRAME, /**
     * Cross bracing is used mainly in longer spanned bunker bridges; it is vertically placed diagonal bracing between
     * the parallel main girders in the bridge zone.
     **/
    CROSS_BRACING, /**
     * Deck is the part of the bridge that directly carries the traffic. Refers to building storey height mostly equal to
     * main girders or trusses. If larger building elements are cut into small pieces, the larger context and functional
     * structure is likely to hide in obscurity. To overcome the problem several levels of detail can be used; a
     * subdivision into an assembly and its aggregation parts retains all information without losing a useful overview.
     * It is also used for cable stayed bridges refers to the part connecting cable stays.
     **/
    DECK, /**
     * An expansion joint (e.g. abutment dilatation panel) is an architectural feature designed to allow buildings or
     * bridges to safely expand and contract due to temperature changes, building settlement and, in the case of bridges,
     * traffic loading.
     **/
    DILATATIONPANEL, /**
     * Assembly comprised of materials and equipment for the entrance to railway tunnel.
     **/
    ENTRANCEWORKS, /**
     * A girder is a structural element usually in the form of deep beam which is used to support building elements like
     * floors.
     **/
    GIRDER, /**
     * A rectangular or round framework of beams or planks laid over a framework of crossed wires or thin metal rods or
     * bars.
     **/
    GRID, /**
     * A vertical structure used to suspend the catenary wires for electric traction for railways, typically positioned
     * between two or more tracks.
     **/
    MAST, /**
     * A vertical supporting element, typically located between two spans of a bridge.
     **/
    PIER, /**
     * In concrete support using the triangular configuration the concrete pylons. In case of cable-stayed bridge this is
     * the elevated part of a bridge pier. In case of suspension bridge it is the vertical structure from which the main
     * cables are suspended.
     **/
    PYLON, /**
     * Rail mechanical equipment assembly consists of various rail mounted equipment to influence the movement of train,
     * e.g. retarders, rail brakes, magnetic brakes.
     **/
    RAIL_MECHANICAL_EQUIPMENT_ASSEMBLY, /**
     * Assembly of prefabricated reinforcing steel bars for reinforced concrete, such as atomic bonded bars or a rebar
     * assembly.
     **/
    REINFORCEMENT_UNIT, /**
     * A rigid frame is a vertical structure designed to withstand lateral forces resulting from seismic events or wind
     * loading, typically in a high-rise building. It consists of columns and rigid connections between the columns and
     * the beams making up the horizontal floor.
     **/
    RIGID_FRAME, /**
     * Rail mounted equipment assembly such as metal platform covers or rigid construction erected at transit stops to
     * provide protection for transit riders from inclement weather.
     **/
    SHELTER, /**
     * A set of elements, which act as a signalling point to drivers or operators.
     **/
    SIGNALASSEMBLY, /**
     * A slab field is a part of a bridge structure, which is enclosed between two closest transverse beams and the outer
     * girders, if these are close to within the distances between the transverse beams. Large building elements can be
     * subdivided by showing the construction process in order to enhance the visualization and comprehensibility for
     * construction. Such a subdivision is a repetitive process, thus correct IFC modeling by composing an assembly of
     * its parts, reflects the correct construction methodology. In buildings it is common to subdivide large sections of
     * the work into field sections - this is sometimes also known as "framing areas".
     **/
    SLAB_FIELD, /**
     * Sump buster and trap is located where the footing drain discharge line connects to the building discharge line at
     * the exterior of the building. It prevents sewer line gas from entering the foundation drain via vents in the
     * porous plastic sheet. Back water also can damage things in the basement, such as washing machine drain discharge
     * line. The trap portion prevents back water entering the building through the basement floor drain, while allowing
     * footing drain to keep working. This assembly is also used when a building is going to be out of service for a long
     * time (like some apartment). The non-permanent occupants may not let run the water to keep the traps live.
     **/
    SUMPBUSTER, /**
     * Supporting assembly is component of OCL system that supports catenary wires and equipment and transmits the
     * loading into the ground.
     **/
    SUPPORTINGASSEMBLY, /**
     * This is a component, which supports trains for example by wires in case of overhead lines or a catenary contact
     * shoes. Suspension assembly fixes also contact lines and feeder in vertical direction.
     **/
    SUSPENSIONASSEMBLY, /**
     * A track panel is an assembly of track products, the intended arrangement of which has been formed in the plant or
     * fabrication centre. A track panel may consist of a cross slab with rails (e.g. direct fixation track), sleepers
     * with rails (e.g. ballasted track), prefabricated reinforced concrete slab and rails, only rail sections welded
     * together, very narrow rail strips welded to a concrete sleeper, etc. The definition reflects that a Track Panel
     * is the general term defining discrete individual pieces/units of an assembled railway track.
     **/
    TRACKPANEL, /**
     * A traction switching assembly consists of switchgear that is placed in the traction power equipment cabinet to
     * control the traction current.
     **/
    TRACTION_SWITCHING_ASSEMBLY, /**
     * This is a combination of elements, which are placed in the road, for traffic calming (e.g. speed bump).
     **/
    TRAFFIC_CALMING_DEVICE, /**
     * A roof truss or roof constructed from open-web trusses. Trusses are usually a combination of triangles and bars in
     * which the top of the roof is called the roof truss chord, and the lower horizontal chord is sometimes referred
     * to as bottom chord. Of particular importance are the web members. These (with the diagonals) are predominantly
     * loaded in compression or tension, rather by shear forces. They eliminate bending of the chords between the
     * joints.
     **/
    TRUSS, /**
     * Turnout panel consists of point panel, middle articulated rail section and crossing panel of one track switch
     * apparatus.
     **/
    TURNOUTPANEL, /**
     * User defined assembly type.
     **/
    USERDEFINED, /**
     * Assembly for which the type has not been defined.
     **/
    NOTDEFINED
}
