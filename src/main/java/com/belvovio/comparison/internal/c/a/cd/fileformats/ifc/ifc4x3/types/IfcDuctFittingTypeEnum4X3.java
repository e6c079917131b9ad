package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDuctFittingTypeEnum', which can be used either for describing the overall function of 'IfcDuctFitting' or
 * describing its position in IfcDuctSegment with 'connector' usually representing 'Intermediate' position.
 **/
public enum IfcDuctFittingTypeEnum4X3 {
    /**
     * Bend is a system element which changes the direction of duct and is used for connecting duct segments which cross
     * their paths (routes); e.g. some inclined duct segments (parts) which go down connect with some horizontal duct
     * segment. Includes: angular deviations, bends, bends with cut throat, square elbows with guide vanes.
     **/
    BEND, /**
     * Indicates the connector itself when it is positioned along the duct segment.
     **/
    CONNECTOR, /**
     * Entry indicates the starting point of initial connector at ductwork run for air from atmosphere.
     **/
    ENTRY, /**
     * Exit indicates the final connector for air to leave ductwork run abandoning to atmosphere.
     **/
    EXIT, /**
     * Junction is a system element, which is used to join duct routes. Includes: wyes, boots, couplings, unions,
     * transitions.
     **/
    JUNCTION, /**
     * Obstruction is a system element, which is used to avoid obstruction, in order to bypass obstacles. Includes bends.
     **/
    OBSTRUCTION, /**
     * Transition is a system element, which is used to form flow transition between duct section sizes and/or properties.
     * Includes caps, plugs, sleeves, increasers, reducers, eccentrics, couplings.
     **/
    TRANSITION, /**
     * Custom defined duct fitting.
     **/
    USERDEFINED, /**
     * Duct fitting is not determined yet.
     **/
    NOTDEFINED
}
