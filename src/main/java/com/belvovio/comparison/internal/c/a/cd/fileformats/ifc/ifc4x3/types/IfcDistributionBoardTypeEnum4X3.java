package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDistributionBoardTypeEnum'.
 **/
public enum IfcDistributionBoardTypeEnum4X3 {
    /**
     * A panel designed for use as a consumer control unit; consisting of an enclosed free-standing unit assembly, with a
     * front cover, which may be opened for the installation of switchgear, busbars and interconnections and also
     * includes the necessary control devices and metering for a group of consumer’s circuits.
     **/
    CONSUMERUNIT, /**
     * Dispatching board is used by trains or barge movement in water canals.
     **/
    DISPATCHINGBOARD, /**
     * A general-purpose electric power distribution panel.
     **/
    DISTRIBUTIONBOARD, /**
     * Distribution frame is used for the termination and interconnection of the incoming cables to transmission
     * equipment of communication network at central office and termination point.
     **/
    DISTRIBUTIONFRAME, /**
     * A panel designed for housing a number of electric motor starters.
     **/
    MOTORCONTROLCENTRE, /**
     * A switchboard consists of a metal frame or cubicle on a floor or suspended from a wall with any front, side, or
     * back panels assembled in it, which contains ON/OFF switching devices, fuses or circuit breakers, usually for
     * switching and protection of generators, transformers, and often also of outgoing feeders.
     **/
    SWITCHBOARD, /**
     * Custom defined board.
     **/
    USERDEFINED, /**
     * Board which remain undefined (either because its type value is not known or because no type value has yet been
     * defined).
     **/
    NOTDEFINED
}
