package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.model.Relationship;

/**
 * SUBTYPE OF (IfcRoot);
 */
public class IfcRelationship extends IfcRoot implements IfcEntity, Relationship
{
}
