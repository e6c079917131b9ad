package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Electric generators are working according to the principle of electromagnetic induction.
 **/
public enum IfcElectricGeneratorTypeEnum4X3 {
    /**
     * A combined heat and power generator can be used to cover both of the energy demands for the train and the
     * installations in a mobile building.
     **/
    CHP, /**
     * An engine generator converts the mechanical action of an engine into electrical energy (electricity). From an
     * electrical engineering standpoint, these devices are traditionally referred to as engine generators because they
     * actually generate electricity, which is power, rather than energy. The engine is usually an internal combustion
     * engine.
     **/
    ENGINEGENERATOR, /**
     * A stationary alternator generates electricity when the stationary engine is coupled to the alternator, mechanical
     * energy is converted to electrical power by electromagnetic induction.
     **/
    STANDALONE, /**
     * User defined generator.
     **/
    USERDEFINED, /**
     * Generator for which the actual technology is not known.
     **/
    NOTDEFINED
}
