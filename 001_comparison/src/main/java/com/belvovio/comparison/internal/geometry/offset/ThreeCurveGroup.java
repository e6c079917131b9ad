/*
 * Reads an entity that refers to exactly three Curve2 records and exposes them as a
 * CurveContainer. readSize reports three fields, and readData fills the array that getCurves
 * returns.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveContainer;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class ThreeCurveGroup extends AbstractEntity implements CurveContainer {
   private Curve2[] curves;

   @Override
   public final Curve2[] getCurves() {
      return curves;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 3;
   }

   @Override
   protected void readData(IntermediateForm form) {
      curves = new Curve2[3];
      // Field 1 + i goes to slot i, so fields 1, 2 and 3 land at indexes 0, 1 and 2.
      for (int i = 0; i < 3; i++) {
         curves[i] = readReference(Curve2.class, form, 1 + i);
      }
   }
}
