package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Defines a physical building element that cannot be further decomposed,
 * excluding a spatial decomposition of an IfcBuildingElement.
 */
public abstract class IfcBuildingElementComponent extends IfcBuildingElement implements IfcEntity {
    // This type inherit all parent properties and methods
}
