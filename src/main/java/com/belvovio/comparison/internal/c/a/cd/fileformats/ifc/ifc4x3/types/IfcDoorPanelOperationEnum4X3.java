package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration that defines the available method of operations for individual door panels.
 **/
public enum IfcDoorPanelOperationEnum4X3 {
    /**
     * Double acting door panels.
     **/
    DOUBLE_ACTING, /**
     * Fixed panels.
     **/
    FIXEDPANEL, /**
     * Folding door panels.
     **/
    FOLDING, /**
     * Revolving door panels.
     **/
    REVOLVING, /**
     * Rolling up door panels.
     **/
    ROLLINGUP, /**
     * Sliding door panels.
     **/
    SLIDING, /**
     * Normal swinging door panels.
     **/
    SWINGING, /**
     * Defined by user.
     **/
    USERDEFINED, /**
     * The door panel operation is not yet defined.
     **/
    NOTDEFINED
}
