package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Abstract supertype: SUBTYPE OF (IfcRepresentation);
 */
public abstract class IfcShapeModel extends IfcRepresentation implements IfcEntity
{
}
