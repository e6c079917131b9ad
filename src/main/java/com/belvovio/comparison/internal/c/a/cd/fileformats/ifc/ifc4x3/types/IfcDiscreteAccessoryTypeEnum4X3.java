package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDiscreteAccessoryTypeEnum'.
 **/
public enum IfcDiscreteAccessoryTypeEnum4X3 {
    /**
     * Anchor plate, used with the rail anchor to hold the rails.
     **/
    ANCHORPLATE, /**
     * Bird protection accessory, used in combination with impulse transformers and disconnectors.
     **/
    BIRDPROTECTION, /**
     * Bracket for supporting for example catenary equipment, such as tension equipment or section insulators.
     **/
    BRACKET, /**
     * Cable arranger mounted outside at the colour light signal and used for clearly arranging the signal cable and the
     * associated power cable. It enables a complete electrical isolation between signal cable and power cable.
     **/
    CABLEARRANGER, /**
     * Elastomeric cushions, usually arranged in a sandwich assembly to allow for differential movement in expansion
     * joints. These pads are also used incorrectly in the fabrication of expansion chairs and wherever elasticity is
     * required for energy absorbing in certain assemblies.
     **/
    ELASTIC_CUSHION, /**
     * Expansion joint device used as an expansion arrangement in rail, track base slabs, crossing slabs, platforms
     * (including station slabs), station ramps and walkways, and linear expansion joints.
     **/
    EXPANSION_JOINT_DEVICE, /**
     * Filler is a light-gauge plate shaped to fill the gap between two panels or other such as metal niches, backing for
     * expansion joint sealant, etc.
     **/
    FILLER, /**
     * Includes channel shaped plate primarily used to protect structural or foundational materials from water damage at
     * the intersection of wall openings, or to prevent water migration through the section where seams are required.
     * Flashing is also used as seismic separation between modular rail infrastructure and adjacent structure or
     * foundation.
     **/
    FLASHING, /**
     * Insulator in rail installation to prevent leakage by insulating the rails from the sleeper or the soil.
     **/
    INSULATOR, /**
     * Locking mechanism that prevents disconnection of the flip chair and seat which, together with the rail clips and
     * plates, assists in holding the rails to the sleepers. Lock is also used to lock for example mobile disconnectors.
     **/
    LOCK, /**
     * Elements to strengthen and to protect access panels of electromechanical equipment.
     **/
    PANEL_STRENGTHENING, /**
     * Mounting device used for mounting the point machine on the turnout. Assures the correct position of the point
     * machine in relation to the controlled element.
     **/
    POINTMACHINEMOUNTINGDEVICE, /**
     * Point machine locking device that locks the point machine in a defined position and avoids accidental
     * self-unlocking or forced set in a wrong position.
     **/
    POINT_MACHINE_LOCKING_DEVICE, /**
     * Rail brace placed on the outside of the rail to resist tipping.
     **/
    RAILBRACE, /**
     * Elastomeric cushion placed between the rail base and the track bed (e.g. sleeper or slab).
     **/
    RAILPAD, /**
     * Rail grease embedded in so-called rail lube strips used in key places for track maintenance. Used for example in
     * curved areas or points (switches), etc.
     **/
    RAIL_LUBRICATION, /**
     * Rail mechanical equipment to influence the passage of rail vehicles, e.g. retarders, rail brakes, magnetic brakes.
     **/
    RAIL_MECHANICAL_EQUIPMENT, /**
     * Shoe placed on a rail approach plate or approaching sleeper in turnout to ensure the effective protection for the
     * point end.
     **/
    SHOE, /**
     * Component that rests the rail on the sleeper or structure and allows the rail to slide over it, for example at
     * turnouts.
     **/
    SLIDINGCHAIR, /**
     * Sound absorption mechanism is barrier, which is provided at sound emitting or sound propagating components or at
     * areas of the track.
     **/
    SOUNDABSORPTION, /**
     * Tensioning equipment in catenary systems to hold the wires.
     **/
    TENSIONINGEQUIPMENT, /**
     * Custom defined discrete accessory.
     **/
    USERDEFINED, /**
     * Discrete accessory which remain undefined (either because its value is not known or because no value has yet been
     * defined).
     **/
    NOTDEFINED
}
