/*
 * Reads a B-spline surface record into knot lists, a weight grid, a control-point grid and a
 * parameter range, and draws the control net as polygons. readSize reports zero fields; readData
 * instead walks the record with one running field index. Every value is therefore read in strict
 * sequence, and a miscount shifts all later values. The five flags, the grids and the range are
 * stored through setters, and createDrawables uses only the control-point grid.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.TransformEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polygon;

public class NurbsSurfaceEntity extends AbstractEntity implements TransformEntity {
   private boolean uClosed;
   private boolean vClosed;
   private boolean uPeriodic;
   private boolean vPeriodic;
   private boolean rational;

   /**
    * The knot lists hold m1 + degU + 2 and m2 + degV + 2 values, both filled by readData.
    */
   private ItemList<Double> knotsU;
   private ItemList<Double> knotsV;
   /**
    * Weights and control points are indexed [u][v], with (m1 + 1) by (m2 + 1) entries. Control
    * points are built without their weight.
    */
   private double[][] weights;
   private HomogeneousPoint[][] controlPoints;

   private double uMin;
   private double uMax;
   private double vMin;
   private double vMax;

   public final void setUClosed(boolean value) {
      uClosed = value;
   }

   public final void setVClosed(boolean value) {
      vClosed = value;
   }

   public final void setUPeriodic(boolean value) {
      uPeriodic = value;
   }

   public final void setVPeriodic(boolean value) {
      vPeriodic = value;
   }

   public final void setRational(boolean value) {
      rational = value;
   }

   public final ItemList<Double> getKnotsU() {
      return knotsU;
   }

   private void setKnotsU(ItemList<Double> value) {
      knotsU = value;
   }

   public final ItemList<Double> getKnotsV() {
      return knotsV;
   }

   private void setKnotsV(ItemList<Double> value) {
      knotsV = value;
   }

   public final double[][] getWeights() {
      return weights;
   }

   public final void setWeights(double[][] value) {
      weights = value;
   }

   public final HomogeneousPoint[][] getControlPoints() {
      return controlPoints;
   }

   public final void setControlPoints(HomogeneousPoint[][] value) {
      controlPoints = value;
   }

   public final void setUMin(double value) {
      uMin = value;
   }

   public final void setUMax(double value) {
      uMax = value;
   }

   public final void setVMin(double value) {
      vMin = value;
   }

   public final void setVMax(double value) {
      vMax = value;
   }

   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      return 0;
   }

   @Override
   protected void readData(IntermediateForm form) {
      // Fields 1 to 4 are m1, m2 and the two degrees. Fields 5 to 9 are flags, where any non-zero
      // value means true.
      int fieldIndex = 1;
      int m1 = reader.getIntField(form, fieldIndex++);
      int m2 = reader.getIntField(form, fieldIndex++);
      int degU = reader.getIntField(form, fieldIndex++);
      int degV = reader.getIntField(form, fieldIndex++);
      setUClosed(reader.getIntField(form, fieldIndex++) != 0);
      setVClosed(reader.getIntField(form, fieldIndex++) != 0);
      setUPeriodic(reader.getIntField(form, fieldIndex++) != 0);
      setVPeriodic(reader.getIntField(form, fieldIndex++) != 0);
      setRational(reader.getIntField(form, fieldIndex++) != 0);

      long fieldCount = form.getFieldCount();
      // Products and sums are done in long, so large counts cannot wrap to small or negative ints
      // and slip past the check. Each bound requires only that the grid or knot count not exceed
      // the record's field count.
      if (m1 < 0 || m2 < 0 || degU < 0 || degV < 0
              || ((long) m1 + 1) * ((long) m2 + 1) > fieldCount
              || (long) m1 + degU + 2 > fieldCount
              || (long) m2 + degV + 2 > fieldCount) {
         throw new IllegalArgumentException("Invalid surface dimensions: " + m1 + ", " + m2 + ", " + degU + ", " + degV);
      }

      int k1 = (1 + m1 - degU);
      int k2 = (1 + m2 - degV);
      // k + 2 * degree simplifies to m + degree + 1, and the loop below reads one more value. For
      // example, m1 = 3 and degU = 2 give k1 = 2, uKnotCount = 6 and 7 U knots.
      int uKnotCount = k1 + 2 * degU;
      int vKnotCount = k2 + 2 * degV;

      setKnotsU(new ItemList<>());
      {
         for (int i = 0; i < (uKnotCount + 1); i++) {
            getKnotsU().addItem(reader.getDoubleField(form, fieldIndex++));
         }
      }

      setKnotsV(new ItemList<>());
      {
         for (int i = 0; i < (vKnotCount + 1); i++) {
            getKnotsV().addItem(reader.getDoubleField(form, fieldIndex++));
         }
      }

      setWeights(new double[m1 + 1][m2 + 1]);
      // kv is the outer loop, so U varies fastest in the record. With m1 = 1 and m2 = 1 the order
      // is [0][0], [1][0], [0][1], [1][1].
      for (int kv = 0; kv < (m2 + 1); kv++) {
         for (int ku = 0; ku < (m1 + 1); ku++) {
            getWeights()[ku][kv] = reader.getDoubleField(form, fieldIndex++);
         }
      }
      setControlPoints(new HomogeneousPoint[m1 + 1][m2 + 1]);
      // Control points follow the same U-fastest order as the weights, three fields per point. The
      // four range values follow directly after the last Z.
      for (int kv = 0; kv < (m2 + 1); kv++) {
         for (int ku = 0; ku < (m1 + 1); ku++) {
            double x = reader.getDoubleField(form, fieldIndex++);
            double y = reader.getDoubleField(form, fieldIndex++);
            double z = reader.getDoubleField(form, fieldIndex++);
            getControlPoints()[ku][kv] = new HomogeneousPoint(x, y, z);
         }
      }
      setUMin(reader.getDoubleField(form, fieldIndex++));
      setUMax(reader.getDoubleField(form, fieldIndex++));
      setVMin(reader.getDoubleField(form, fieldIndex++));
      setVMax(reader.getDoubleField(form, fieldIndex++));
   }

   @Override
   public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
      ItemList<IIgesDrawable> list = new ItemList<>();
      HomogeneousPoint[][] points = getControlPoints();
      // l1 and l2 serve as the grid's extents along the first and second index, matching the
      // [i][j] loops below.
      int l1 = ArrayUtils.wrap(points, 2).getLength(0);
      int l2 = ArrayUtils.wrap(points, 2).getLength(1);
      // A 2x2 grid is drawn as a single quad. Other grids are split
      // into two triangles per cell.
      if (l1 == 2 && l2 == 2) {
         // The corners are listed as [0][0], [1][0], [1][1], [0][1], so consecutive vertices
         // follow the cell's boundary rather than its diagonal.
         list.addItem(new Polygon(properties, new HomogeneousPoint[]{getControlPoints()[0][0], getControlPoints()[1][0], getControlPoints()[1][1], getControlPoints()[0][1]}));
      } else {
         ItemList<HomogeneousPoint> polygon = new ItemList<>();
         // Each cell is cut along its diagonal from [i][j] to [i + 1][j + 1]. A 3 by 4 grid has 6
         // cells and yields 12 triangles. A grid with an extent of 1 yields none, so the result is
         // an empty array.
         for (int i = 0; i < (l1 - 1); i++) {
            for (int j = 0; j < (l2 - 1); j++) {
               polygon = new ItemList<>();
               polygon.addItem(getControlPoints()[i][j]);
               polygon.addItem(getControlPoints()[i + 1][j]);
               polygon.addItem(getControlPoints()[i + 1][j + 1]);
               list.addItem(new Polygon(properties, polygon.toArray(new HomogeneousPoint[0])));
               polygon = new ItemList<>();
               polygon.addItem(getControlPoints()[i][j]);
               polygon.addItem(getControlPoints()[i + 1][j + 1]);
               polygon.addItem(getControlPoints()[i][j + 1]);
               list.addItem(new Polygon(properties, polygon.toArray(new HomogeneousPoint[0])));
            }
         }
      }

      return list.toArray(new IIgesDrawable[0]);
   }


}
