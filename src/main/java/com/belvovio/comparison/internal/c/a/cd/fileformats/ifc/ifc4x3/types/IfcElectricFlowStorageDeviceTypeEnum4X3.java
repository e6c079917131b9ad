package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Flow Storage Device is used to protect the supply line for fluctuations in voltage and current flows and to
 * redistribute power to supply equipment during short interruptions.
 **/
public enum IfcElectricFlowStorageDeviceTypeEnum4X3 {
    /**
     * Battery is an equipment used for a temporary energy supply. A battery charger is connected to convert the power to
     * a form that can be stored in the battery cell.
     **/
    BATTERY, /**
     * A capacitor is a passive two-terminal electrical component used to store electrical energy statically on plates.
     * These conductor plates are insulated from each other and therefore form a condenser. So the energy is stored in an
     * electric field generated between the plates. The passive plates store an electric charge proportional to the
     * built-in capacitance. In order to hold both negative and positive net charges, two plates are required.
     **/
    CAPACITOR, /**
     * A collection of capacitors of the same rated voltage (and often identical rating) permanently connected in
     * parallel with a shared switchgear to provide power factor correction for AC power.
     **/
    CAPACITORBANK, /**
     * Compensators store energy from a power source and deliver the energy to the power line in order to regulate the
     * voltage. A compensator also generates (with four inverters and a series of semiconductors and diodes) a
     * balanceable three-phase supply from a single phase supply, which is used to contribute node voltages.
     **/
    COMPENSATOR, /**
     * Harmonic filter is an electrical filter tuned to be applied to the mains feeder or main bus of a power facility.
     * It is aimed at filtering out bad harmonics, such as the 5th and 7th, compensating for the low order harmonics
     * inherent to the system.
     **/
    HARMONICFILTER, /**
     * An inductor is a passive two-terminal electrical component that stores energy in a magnetic field. According to
     * Faraday's law of induction, any change in current through the inductor creates an opposing voltage which in turn
     * resists the current change. The amount of voltage generated depends on the rate of change of the current multiplied
     * by a value called inductance. This causes the inductor to oppose sudden changes in its current level. The term
     * reactor is both an older term for an inductor, and a name for an inductor used for reactive power compensation in
     * electric power transmission systems.
     **/
    INDUCTOR, /**
     * A collection of inductors connected in the power distribution system for voltage control or power factor control.
     **/
    INDUCTORBANK, /**
     * A recharger is a static device consisting of a power electronic rectifier and a high voltage battery. It is used
     * for charging a train's battery while it is standing in a station or in a depot.
     **/
    RECHARGER, /**
     * An uninterruptible power supply or uninterruptible power source is an electrical apparatus that provides
     * emergency power to the equipment and loads that are connected to the system in case of input power failure.
     **/
    UPS, /**
     * User defined device.
     **/
    USERDEFINED, /**
     * Flow Storage Device for which the flow type is not known.
     **/
    NOTDEFINED
}
