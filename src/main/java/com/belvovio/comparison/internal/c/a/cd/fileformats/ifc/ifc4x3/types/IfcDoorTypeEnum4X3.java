package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration that defines the available types of door.
 **/
public enum IfcDoorTypeEnum4X3 {
    /**
     * Boom barrier door
     **/
    BOOM_BARRIER, /**
     * Normal door.
     **/
    DOOR, /**
     * Gate door, that does not cover the full wall height.
     **/
    GATE, /**
     * Trapdoor, a door set in a floor or ceiling.
     **/
    TRAPDOOR, /**
     * Turnstile door, used for example for access control.
     **/
    TURNSTILE, /**
     * Explicitly user defined door style. The actual opening style is to be specified in the OperationType argument.
     **/
    USERDEFINED, /**
     * The door style is not yet defined.
     **/
    NOTDEFINED
}
