/*
 * Reads a planar point list, one shared Z value plus X/Y pairs, and turns it into two-point
 * Polyline drawables. readSize stores the point count that readData later uses to size and fill
 * points, so readSize must run first.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundedCurve;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

public class PolylineChain extends AbstractEntity implements BoundedCurve {
   private int pointCount;
   private HomogeneousPoint[] points;

   @Override
   public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
      // Integer division gives (pointCount - 1) / 2 segments, and segment i joins points[i + 1] to
      // points[i + 2]. With 5 points that is 2 segments, points[1]-points[2] and
      // points[2]-points[3]. With 0 or 1 points the array is empty.
      IIgesDrawable[] drawables = new IIgesDrawable[(pointCount - 1) / 2];
      for (int i = 0; i < drawables.length; i++) {
         drawables[i] = new Polyline(properties, new HomogeneousPoint[]{points[i + 1], points[i + 2]});
      }
      return drawables;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      pointCount = decoder.getIntField(form, 2);
      // The size is three header fields plus two per point. With 3 points it is 9, which is the
      // index of the last Y field.
      return 3 + pointCount * 2;
   }

   @Override
   protected void readData(IntermediateForm form) {
      if (pointCount < 0 || pointCount > form.getFieldCount()) {
         throw new IllegalArgumentException("Invalid point count: " + pointCount);
      }
      points = new HomogeneousPoint[pointCount];
      double z = reader.getDoubleField(form, 3);
      for (int i = 0; i < pointCount; i++) {
         double x = reader.getDoubleField(form, 4 + i * 2);
         double y = reader.getDoubleField(form, 5 + i * 2);
         points[i] = new HomogeneousPoint(x, y, z);
      }
   }
}
