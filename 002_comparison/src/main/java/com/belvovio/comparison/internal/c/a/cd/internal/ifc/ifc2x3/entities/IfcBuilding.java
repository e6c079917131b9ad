package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * An Building is a component of an IfcProject. It is also a composition of
 * one or more Storey representing aggregations of building elements on one
 * level.
 */
public class IfcBuilding extends IfcSpatialStructureElement implements IfcEntity {
    // This type inherit all parent properties and methods
}
