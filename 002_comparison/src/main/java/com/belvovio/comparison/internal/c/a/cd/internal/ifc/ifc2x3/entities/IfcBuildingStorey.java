package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBuildingStorey spatially groups the elements of a building along a
 * common horizontal level, such as the construction reference level.
 */
public class IfcBuildingStorey extends IfcSpatialStructureElement implements IfcEntity {
    // This type inherit all parent properties and methods
}
