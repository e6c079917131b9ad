package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDistributionPortTypeEnum'.
 **/
public enum IfcDistributionPortTypeEnum4X3 {
    /**
     * Cable seat is the equipment arranged at the Intersection Point of the internal with external communication and
     * control cables and checks and separates safety and non-safety-related cables in an electrically sufficient or
     * physical manner.
     **/
    CABLE, /**
     * Cable carrier ports are used within cable carrier connectors such as IfcCableCarrierSegment to indicate interboot
     * positions for connection of cable carriers. Note that IfcPort is not used directly for connection of cable
     * carriers, but instead uses inheriting class IfcDistributionPort.
     **/
    CABLECARRIER, /**
     * The duct port defines the end of a piece of ductwork where connection of other ducting system components is
     * expected.
     **/
    DUCT, /**
     * The pipe port defines the end of a piece of piping where connection of other pipe system components is expected.
     **/
    PIPE, /**
     * Wireless is a generic label that covers all people, devices and systems that now employ radio communications to
     * support or replace landline systems.
     **/
    WIRELESS, /**
     * Custom defined port type.
     **/
    USERDEFINED, /**
     * A distribution port with an unknown or otherwise not yet defined type.
     **/
    NOTDEFINED
}
