/*
 * Declares an entity type with no fields or methods of its own, combining
 * IfcTopologicalRepresentationItem with LoopAccess.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.LoopAccess;

public class IfcLoop extends IfcTopologicalRepresentationItem implements LoopAccess
{
}
