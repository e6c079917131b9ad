/*
 * An empty IfcAnnotationOccurrence subclass kept as a separate entity type.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAnnotationTextOccurrence extends IfcAnnotationOccurrence implements IfcEntity
{
}
