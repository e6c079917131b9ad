package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDuctSilencerTypeEnum', which can be used either for describing the overall function of 'IfcDuctSilencer'
 * or describing its position in IfcDuctSegment with 'connector' usually representing 'Intermediate' position.
 **/
public enum IfcDuctSilencerTypeEnum4X3 {
    /**
     * Used for silencing gas flow in a duct in which a more or less elongated flat section replaces a circular one
     * similar to flat oval section.
     **/
    FLATOVAL, /**
     * Used for silencing gas flow in a duct in which a rectangular section is used.
     **/
    RECTANGULAR, /**
     * Used for silencing, it is a circular duct on inlet or outlet.
     **/
    ROUND, /**
     * Enumeration for silencer allowing for user defined extension.
     **/
    USERDEFINED, /**
     * Not Defined.
     **/
    NOTDEFINED
}
