/*
 * Reads a B-spline curve record (knots, weights, control points and a parameter range) and draws
 * it as Bezier segments. readSize reads the span count and degree into fields that readData then
 * uses to size its arrays, so readSize must run first. createDrawables passes the stored data to
 * BezierConverter.fitBeziers.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.CopyEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public class NurbsCurveEntity extends AbstractEntity implements CopyEntity {
   private double[] knots;
   private HomogeneousPoint[] controlPoints;
   private double startParam;
   private double endParam;
   private int degree;
   private int spanCount;

   @Override
   public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
      // Two or fewer control points give null rather than an empty array, so callers must handle a
      // null result.
      if (controlPoints.length <= 2) {
         return null;
      }
      ItemList<IIgesDrawable> list = new ItemList<>();
      HomogeneousPoint[][] beziers = BezierConverter.fitBeziers(knots, controlPoints, startParam, endParam, degree);
      for (int i = 0; i < beziers.length; i++) {
         list.addItem(new BezierCurve(properties, beziers[i]));
      }
      return list.toArray(new IIgesDrawable[0]);
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      spanCount = decoder.getIntField(form, 1);
      degree = decoder.getIntField(form, 2);
      int weightCount = 0;
      int nonRationalB = decoder.getIntField(form, 3);
      if (nonRationalB == 1) {
         weightCount = 3;
      }
      // The size is 14 + 5 * spanCount + degree, which equals the field index readData uses for
      // endParam. For example, spanCount 3 and degree 2 give 31.
      int result = 13 + spanCount * 4 + (1 + degree + spanCount);
      return result;
   }

   @Override
   protected void readData(IntermediateForm form) {
      // The long cast keeps spanCount + degree + 2, which is the knot count, from overflowing int
      // before it is compared with the field count.
      if (spanCount < 0 || degree < 0 || (long) spanCount + degree + 2 > form.getFieldCount()) {
         throw new IllegalArgumentException("Invalid span count or degree: " + spanCount + ", " + degree);
      }
      controlPoints = new HomogeneousPoint[spanCount + 1];
      // Fields run contiguously: knots from field 7, then one weight per control point, then X/Y/Z
      // triples, then the start and end parameters. For spanCount 3 and degree 2 that is knots
      // 7-13, weights 14-17, coordinates 18-29, start 30 and end 31.
      int knotCount = (1 + controlPoints.length + degree);
      knots = new double[knotCount];
      for (int i = 0; i < knotCount; i++) {
         knots[i] = reader.getDoubleField(form, 7 + i);
      }

      for (int i = 0; i < (spanCount + 1); i++) {
         double weight = reader.getDoubleField(form, 8 + (knotCount - 1) + i);
         double x = reader.getDoubleField(form, 9 + (knotCount - 1) + spanCount + i * 3);
         double y = reader.getDoubleField(form, 10 + (knotCount - 1) + spanCount + i * 3);
         double z = reader.getDoubleField(form, 11 + (knotCount - 1) + spanCount + i * 3);
         controlPoints[i] = new HomogeneousPoint(x, y, z, weight);
      }
      startParam = reader.getDoubleField(form, 12 + (knotCount - 1) + spanCount * 4);
      endParam = reader.getDoubleField(form, 13 + (knotCount - 1) + spanCount * 4);
   }


}
