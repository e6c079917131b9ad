/*
 * An abstract, empty IfcStyledItem subclass that the annotation occurrence types extend.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public abstract class IfcAnnotationOccurrence extends IfcStyledItem implements IfcEntity
{
}
