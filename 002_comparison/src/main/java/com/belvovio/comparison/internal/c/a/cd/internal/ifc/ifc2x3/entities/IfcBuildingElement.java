package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * A IfcBuildingElement represents the use of a building element within a
 * particular project.
 */
public abstract class IfcBuildingElement extends IfcElement implements IfcEntity {
}
