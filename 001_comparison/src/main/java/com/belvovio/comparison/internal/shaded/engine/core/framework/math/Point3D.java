/*
 * Holds a mutable point of three double coordinates that are copied field by field. copy creates a
 * new instance and fills it through copyTo, and the Clone and CloneTo overrides reuse these two
 * methods. equals accepts only another Point3D and compares the three coordinates.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.math;

import com.belvovio.comparison.internal.shaded.engine.core.framework.lang.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Point3D extends DataObject {
  public double coordX;
  public double coordY;
  public double coordZ;

  public void copyTo(Point3D $dest) {
    $dest.coordX = this.coordX;
    $dest.coordY = this.coordY;
    $dest.coordZ = this.coordZ;
  }

  public Point3D copy() {
    Point3D v = new Point3D();
    copyTo(v);
    return v;
  }

  @Override public Object clone() {
    try {
      // If the superclass refuses to clone, the field-by-field copy is returned instead.
      return (Point3D) super.clone();
    } catch ( CloneNotSupportedException ex) {
      return copy();
    }
  }

  private boolean sameValues(Point3D v) {
    // Comparison uses == on doubles, so a NaN coordinate never matches and 0.0 matches -0.0.
    return v.coordX == coordX && v.coordY == coordY && v.coordZ == coordZ;
  }

  @Override
  public boolean equals(Object obj) {
    if (ObjectUtils.isSame(null, obj)) return false;
    if (ObjectUtils.isSame(this, obj)) return true;
    if(!(obj instanceof Point3D)) {
      return false;
    }
    return sameValues((Point3D) obj);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object $dest) {
    copyTo((Point3D)$dest);
  }
}
