/*
 * Reads an entity that holds two Curve2 references and exposes them through the
 * BoundedSurfaceCurve interface. readSize reports four fields, while readData resolves only fields
 * 1 and 2.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurfaceCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class PairCurveGroup extends AbstractEntity implements BoundedSurfaceCurve {
   private Curve2[] curves;

   @Override
   public final Curve2[] getCurves() {
      return curves;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 4;
   }

   @Override
   protected void readData(IntermediateForm form) {
      // The array always has two slots, and each slot stores whatever readReference returns for
      // its field, with nothing dropped.
      curves = new Curve2[2];
      curves[0] = readReference(Curve2.class, form, 1);
      curves[1] = readReference(Curve2.class, form, 2);
   }
}
