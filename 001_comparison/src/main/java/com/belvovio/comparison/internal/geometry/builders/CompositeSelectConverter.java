/*
 * Flattens a holder's select items into one ShapeResult. Each value is handed to the shared
 * ShapeBuilder singleton, and the returned drawables are appended in item order.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcAxisEntity;
import com.belvovio.comparison.internal.ifc.entities.SelectHolder;
import com.belvovio.comparison.internal.ifc.entities.SpecialSub;
import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

import java.util.Iterator;

// Collects the shapes of all selected values of a supported type
public class CompositeSelectConverter implements TopologyRasterizer
{
 @Override
 public final ShapeResult build(GroupMember item)
 {
  SelectHolder holder = (SelectHolder) item;
  ItemList<Drawable> dd = new ItemList<>();
  ShapeResult shapes = null;
  Iterator iterator = holder.getSelectItems().iterator();
  try
  {
   while (iterator.hasNext())
   {
    IIfcSelect ii = (IIfcSelect) iterator.next();
  	// Resetting on each pass keeps an item whose value matches neither type from re-adding the
  	// previous item's shapes.
  	shapes = null;
  	// SpecialSub is tested first, so a value that matches both types goes to that overload.
  	if (TypeUtils.is(ii.getValue(), SpecialSub.class))
  		shapes = ShapeBuilder.getInstance().build((SpecialSub) ii.getValue());
  	else if (TypeUtils.is(ii.getValue(), IfcAxisEntity.class))
  		shapes = ShapeBuilder.getInstance().build((IfcAxisEntity)ii.getValue());
  	
      // A null result from the builder is skipped, so such items add nothing.
      if(shapes != null)
      {
          dd.addRange(shapes.getShapes());
      }
   }
  }
  finally
  {
   if (TypeUtils.isInstanceOf(iterator, Disposable.class))
   {
    ((Disposable) iterator).dispose();
   }
  }
  // An empty holder, or one with no supported values, still gives a non-null result holding an
  // empty list.
  return new ShapeResult(dd);
 }
}
