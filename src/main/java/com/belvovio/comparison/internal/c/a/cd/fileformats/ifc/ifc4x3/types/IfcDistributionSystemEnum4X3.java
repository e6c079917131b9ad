package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDistributionSystemEnum'.
 **/
public enum IfcDistributionSystemEnum4X3 {
    /**
     * Distributes air that, depending on the needs of the project, performs at least some of the following functions:
     * cooling, heating, humidification, dehumidification, cleaning.
     **/
    AIRCONDITIONING, /**
     * Piping, wiring, and controls required for presenting an entertainment experience that is a synchronized sound and
     * video presentation.
     **/
    AUDIOVISUAL, /**
     * Distribution system used to collect current from the overhead wires above the train.
     **/
    CATENARY_SYSTEM, /**
     * Distributes hazardous or non-hazardous chemical(s) for a use defined at the IfcDistributionElementType level.
     **/
    CHEMICAL, /**
     * Distributes water cooled to below expected ambient temperatures used in a cooling system.
     **/
    CHILLEDWATER, /**
     * The pipes, ducts, wiring, and controls for the transmission and reception of radio, telephone, data, or any other
     * type of information or telecommunication.
     **/
    COMMUNICATION, /**
     * Distributes compressed air for the use defined at the IfcDistributionElementType level.
     **/
    COMPRESSEDAIR, /**
     * Distributes water used to remove heat from the refrigeration cycles. Note that this differs from condenser
     * condensate and drainage discharge water which is discharged to (typically) the storm or sanitary sewage system.
     **/
    CONDENSERWATER, /**
     * Piping, wiring, and controls required that control to a high level of precision are a process or machine or
     * machinery or equipment.
     **/
    CONTROL, /**
     * Distribution system used to transport objects and materials by means of moving belts, rails, or tubes.
     **/
    CONVEYING, /**
     * The pipes, ducts, wiring, controls and components forming a system for the transmission, reception and processing
     * of information and the exchange of data.
     **/
    DATA, /**
     * Distribution system used for disposal.
     **/
    DISPOSAL, /**
     * Distributes potable water at "normal temperature", used in DHW only for mixing with hot water to optimize the
     * temperature of water sources in lavatories, etc. For this use refers cold water for ease of use in workflows
     * dealing with mixing of hot and cold water.
     **/
    DOMESTICCOLDWATER, /**
     * Distributes hot water for use with lavatories, showers, water fountains, hose stations, etc.
     **/
    DOMESTICHOTWATER, /**
     * Drainage system used to collect discharge from sanitary wastes. Note, sanitary waste includes roof drainage
     * (contaminated or not), and may, or may not, be pressurized to increase the flow through.
     **/
    DRAINAGE, /**
     * The earth conductors, connectors, ground rods, earth plates, and other components that form a path for the
     * transport of ground current.
     **/
    EARTHING, /**
     * The pipes, ducts, wiring, fixtures and components that provide energy for electrical components.
     **/
    ELECTRICAL, /**
     * An electro-acoustic system which broadcasts audio signals, including but not limited to voice, music, tones, etc.
     **/
    ELECTROACOUSTIC, /**
     * Distributes contaminated air from the workspaces outward to the atmosphere or via hoods.
     **/
    EXHAUST, /**
     * Plants and pipes used to contain and extinguish fire. The placement and ratings of fire barriers and dampers are
     * dealt with separately.
     **/
    FIREPROTECTION, /**
     * Communications with electromagnetic waves which are carried on wires, coaxial cable, waveguides, or optical
     * fibres.
     **/
    FIXEDTRANSMISSIONNETWORK, /**
     * Piping, venting, and controls for a hydrocarbon-bearing fluid that is burned as a fuel to provide heat or cook
     * food.
     **/
    FUEL, /**
     * Piping, venting, and controls required for a gas that is burned as a fuel to provide heat or cook food.
     **/
    GAS, /**
     * Piping, ventilating, and controls required for isolating or containing hazardous substances such as acids, ozone
     * layer depleting gases, gases with global warming potential, and gases with a high level of toxicity.
     **/
    HAZARDOUS, /**
     * Distributes fluid heated above expected ambient temperatures used in a heating system.
     **/
    HEATING, /**
     * Wiring and controls required for lighting.
     **/
    LIGHTING, /**
     * Piping, wiring, grounding, and equipment associated with a lightning protection system.
     **/
    LIGHTNINGPROTECTION, /**
     * Communications with electromagnetic waves which are carried on a radio frequency.
     **/
    MOBILENETWORK, /**
     * Piping, wiring, and controls for monitoring and maintaining the status of a system and for providing alerts when
     * monitored areas are out of desired parameters.
     **/
    MONITORINGSYSTEM, /**
     * Collects solid waste generated by the occupants of the building. Cf. IfcOutletType.waste-collection
     **/
    MUNICIPALSOLIDWASTE, /**
     * Distributes oil used to lubricate machinery such as fans and pumps.
     **/
    OIL, /**
     * Piping, wiring, and controls required to operate on and manipulation of vehicles, equipment, etc.
     **/
    OPERATIONAL, /**
     * Operational telephony system is a special telephony system, which is used for citizen band radio, emergency call,
     * etc.
     **/
    OPERATIONALTELEPHONYSYSTEM, /**
     * Distribution system used to transfer energy from other remote sources of electric power to a train by using a
     * pantograph attached to the roof of the train.
     **/
    OVERHEAD_CONTACTLINE_SYSTEM, /**
     * Distributes water for use in a power generation plant.
     **/
    POWERGENERATION, /**
     * Drainage system used to collect water that drains through roof drains which is clear of any contamination.
     **/
    RAINWATER, /**
     * Distributes fluid cooled below expected ambient temperatures used in the refrigeration cycle. Note that this
     * differs from condenser condensate and drainage discharge water which is discharged to, typically, the storm or
     * sanitary sewage system.
     **/
    REFRIGERATION, /**
     * Distribution system to convey the return current.
     **/
    RETURN_CIRCUIT, /**
     * Piping, wiring, and controls required for protecting the equipment of a facility from threats such as fire,
     * theft, or natural disaster.
     **/
    SECURITY, /**
     * Collects liquid waste generated by the occupants of the building. Cf. IfcOutletType.sanitary-drain
     **/
    SEWAGE, /**
     * A system that is supporting the transmission and reception of discrete signals.
     **/
    SIGNAL, /**
     * Drainage system used to collect discharge water from non-sanitary situations. The term "combined sewage" is
     * intended to cover if desired the case where sanitary and storm water are collected in a common piping system.
     **/
    STORMWATER, /**
     * Telephony applications are generally performed over cables.
     **/
    TELEPHONE, /**
     * Distributes television signals delivered by over-the-air radio broadcasts, cable, satellite, etc.
     **/
    TV, /**
     * Distributes air at below-atmospheric pressure created by one or more pumps or blowers.
     **/
    VACUUM, /**
     * Piping and controls required for the drainage and ventilation of sanitary wastes coming from sanitary plumbing
     * fixtures and outlets. Soil vents and soil stacks are also considered to be vent pipes.
     **/
    VENT, /**
     * Distributes air either from the outside, conditioned or not, to the workspaces.
     **/
    VENTILATION, /**
     * Drainage system used to collect water that may be contaminated. Prior to moving the water to sanitary drainage
     * system, laboratory waste may need to be pretreated to be neutral pH, etc. depending on which is being minimized:
     * detectable contaminants, or all contaminants, of a certain type.
     **/
    WASTEWATER, /**
     * Distributes water, for use as: drinking water, laboratory or industrial use, firefighting systems, irrigation
     * systems, etc.
     **/
    WATERSUPPLY, /**
     * Custom defined distribution system.
     **/
    USERDEFINED, /**
     * A distribution system with an unknown or otherwise not yet defined type.
     **/
    NOTDEFINED
}
