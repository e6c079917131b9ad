package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * The type definition IfcBuildingElementType provides a more detailed
 * subdivision of an element of kind IfcBuildingElement. It is an abstract
 * supertype; its subtypes define the element Types actually used.
 */
public abstract class IfcBuildingElementType extends IfcElementType implements IfcEntity {
    // This type inherit all parent properties and methods
}
