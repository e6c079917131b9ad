package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDuctSegmentTypeEnum'.
 **/
public enum IfcDuctSegmentTypeEnum4X3 {
    /**
     * Flexible segment is typically used to connect ducting to air handling equipment, to prevent the transmission of
     * noise and vibration. May also be known as a flexible joint, flex joint, or similar.
     **/
    FLEXIBLESEGMENT, /**
     * The rigid segment supports no intentional change in flexibility along its length.
     **/
    RIGIDSEGMENT, /**
     * Custom defined duct segment.
     **/
    USERDEFINED, /**
     * Duct segment is not determined yet.
     **/
    NOTDEFINED
}
