package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Indicator that defines if the element is a simple single element or is composed of a set of elements. It is provided
 * to optimize data flow and processing.
 **/
public enum IfcElementCompositionEnum4X3 {
    /**
     * Indicates that the element is a member of a complex assembly of elements.
     **/
    COMPLEX, /**
     * Indicates that only one element exists. (Currently entity IfcElement is declared as ABSTRACT; when subtypes of
     * entity
     * IfcElement in future are declared as not ABSTRACT then Element-value cannot be avoided.)
     **/
    ELEMENT, /**
     * Indicates that the element is only partial. Several of these elements fail to be an entire element.
     **/
    PARTIAL
}
