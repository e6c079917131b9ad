/*
 * Reads an entity that holds two Curve2 references in fields 1 and 2 and exposes them as a
 * SurfaceContainer. readSize reports two fields, which matches the fields readData consumes.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SurfaceContainer;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class TwoCurveGroup extends AbstractEntity implements SurfaceContainer {
   private Curve2[] curves;

   /**
    * Returns the entity's own array, not a copy, so a caller that edits it changes this entity.
    * The array is null until readData has run.
    */
   @Override
   public final Curve2[] getCurves() {
      return curves;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 2;
   }

   @Override
   protected void readData(IntermediateForm form) {
      curves = new Curve2[2];
      curves[0] = readReference(Curve2.class, form, 1);
      curves[1] = readReference(Curve2.class, form, 2);
   }
}
