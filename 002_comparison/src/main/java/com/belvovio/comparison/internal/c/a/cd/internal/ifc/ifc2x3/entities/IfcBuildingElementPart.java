package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Defines a part of IfcBuildingElementComponent, that typically is not a
 * physical building element, but contributes to the shape and the function of
 * an IfcBuildingElementComponent.
 */
public class IfcBuildingElementPart extends IfcBuildingElementComponent implements IfcEntity {
    // This type inherit all parent properties and methods
}
