/*
 * Accepts a representation item and returns null rather than a ShapeResult, so callers must check
 * for null.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcRepresentationItem;

public class NullShapeConverter implements TopologyRasterizer
{
 @Override
 public final ShapeResult build(GroupMember item)
 {
  // The cast throws for items of any other type.
  IfcRepresentationItem x = (IfcRepresentationItem) item;
  // this item type yields no shape
  return null;
 }
}
