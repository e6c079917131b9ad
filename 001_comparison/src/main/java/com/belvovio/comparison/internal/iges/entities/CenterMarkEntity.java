/*
 * Reads a point entity with an optional Curve2 child and draws a small cross when no child is
 * present. readData takes the tolerance from the inherited transform, reads the centre from fields
 * 1 to 3, and fills children5 with zero or one curve. createDrawables relies on children5 being
 * set, so readData must run before it.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.ParametricSurface;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

public class CenterMarkEntity extends AbstractEntity implements ParametricSurface {
   private HomogeneousPoint center;
   private Curve2[] children5;
   private double tolerance;

   @Override
   public final Curve2[] getCurves() {
      return children5;
   }

   @Override
   public final HomogeneousPoint getSurfaceAxis() {
      return center;
   }

   @Override
   public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
      // With a child curve nothing is drawn here. Without one, two segments are built along X and
      // Y through (0, 0, 0), each running from -size to size.
      if (children5.length == 0) {
         // The half-length is ten times the line thickness, so a thickness of 0.5 gives 5. A value
         // whose magnitude is below tolerance falls back to 0.1.
         double size = properties.getLineThickness() * 10.0;
         if (MathUtils.abs(size) < tolerance) {
            size = 0.1;
         }
         IIgesDrawable[] drawables = new IIgesDrawable[2];
         drawables[0] = new Polyline(properties, new HomogeneousPoint[]{new HomogeneousPoint(-size, 0, 0), new HomogeneousPoint(size, 0, 0)});
         drawables[1] = new Polyline(properties, new HomogeneousPoint[]{new HomogeneousPoint(0, -size, 0), new HomogeneousPoint(0, size, 0)});
         return drawables;
      } else {
         return new IIgesDrawable[0];
      }
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 4;
   }

   @Override
   protected void readData(IntermediateForm form) {
      tolerance = transform.getTolerance();
      double x = reader.getDoubleField(form, 1);
      double y = reader.getDoubleField(form, 2);
      double z = reader.getDoubleField(form, 3);
      center = new HomogeneousPoint(x, y, z);
      Curve2 child = null;
      // The child reference is read only when the record has more than four fields, so a
      // four-field record always gets an empty child array.
      if (form.getFieldCount() > 4) {
         child = readReference(Curve2.class, form, 4);
      }
      if (child == null) {
         children5 = new Curve2[0];
      } else {
         children5 = new Curve2[]{child};
      }
   }
}
