/*
 * Reads an entity that refers to three to five Curve2 records and exposes them as a
 * BoundedCurveSurface. readSize fixes the record at five fields, and readData resolves fields 1 to
 * 5 into the array that getCurves returns.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundedCurveSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FiveCurveGroup extends AbstractEntity implements BoundedCurveSurface {
   private Curve2[] curves;

   @Override
   public final Curve2[] getCurves() {
      return curves;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 5;
   }

   @Override
   protected void readData(IntermediateForm form) {
      ItemList<Curve2> list = new ItemList<>();
      list.addItem(readReference(Curve2.class, form, 1));
      list.addItem(readReference(Curve2.class, form, 2));
      list.addItem(readReference(Curve2.class, form, 3));
      // Fields 4 and 5 are optional. A null reference is skipped, so later curves shift down. For
      // example, an empty field 4 with field 5 set puts field 5's curve at index 3.
      Curve2 curve = readReference(Curve2.class, form, 4);
      if (curve != null) {
         list.addItem(curve);
      }
      curve = readReference(Curve2.class, form, 5);
      if (curve != null) {
         list.addItem(curve);
      }
      curves = list.toArray(new Curve2[0]);
   }
}
