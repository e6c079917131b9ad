package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * This enumeration indicates the types of electric distribution board that are applicable. The distribution board may be
 * used for many different purposes such as the consumer unit, switch board, motor control centre, etc. However the
 * characteristics that are common to all distribution boards are that 1) they act as a distribution junction point for
 * electrical distribution, 2) they combine a number of devices composed of switches, fuses, metering, etc. mounted
 * within one enclosure, and 3) within the USA, they are also known as power panelboards
 **/
public enum IfcElectricDistributionBoardTypeEnum4X3 {
    /**
     * A panel designed for use as a consumer control unit; consisting of an enclosed free-standing unit assembly, with a
     * front cover, which may be opened for the installation of switchgear, busbars and interconnections and also
     * includes the necessary control devices and metering for a group of consumers circuits.
     **/
    CONSUMERUNIT, /**
     * A general-purpose electric power distribution panel.
     **/
    DISTRIBUTIONBOARD, /**
     * A panel designed for housing a number of electric motor starters.
     **/
    MOTORCONTROLCENTRE, /**
     * A switchboard consists of a metal frame or cubicle on a floor or suspended from a wall with any front, side, or
     * back panels assembled in it, which contains ON/OFF switching devices, fuses or circuit breakers, usually for
     * switching and protection of generators, transformers, and often also of outgoing feeders.
     **/
    SWITCHBOARD, /**
     * Custom defined electric distribution board.
     **/
    USERDEFINED, /**
     * Electric distribution board which remain undefined (either because its type value is not known or because no type
     * value has yet been defined).
     **/
    NOTDEFINED
}
