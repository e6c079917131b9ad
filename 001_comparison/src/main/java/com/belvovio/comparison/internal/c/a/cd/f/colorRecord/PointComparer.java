/*
 * Orders Point2 values by X through PointCurves.compareX, adapting the typed comparison to the
 * untyped Comparer by casting both arguments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;

class PointComparer extends Comparer {
  public int comparePoints(Point2 a, Point2 b) {
    return PointCurves.compareX(a, b);
  }

  @Override
  public int compare(Object a, Object b) {
    return comparePoints((Point2) a, (Point2) b);
  }
}
