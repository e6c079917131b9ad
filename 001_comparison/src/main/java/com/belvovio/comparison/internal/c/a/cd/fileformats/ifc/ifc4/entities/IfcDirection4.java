/*
 * Holds a direction as a collection of IfcReal4 ratios and exposes them through IfcValueList as
 * plain Double values. getValues reads the same field that setDirectionRatios writes, so the
 * ratios must be set before values are requested.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal4;

/**
 * An IfcDirection is a line or plane orientation.
 */
public class IfcDirection4 extends IfcGeometricRepresentationItem4 implements IfcValueList {

  private IfcCollection<IfcReal4> directionRatios;

  /**
   * Returns the direction ratios as double values.
   */
  @Override
  @ModelMethod(order = 0)
  public final IfcCollection<Double> getValues() {
    // select receives Double.class and a predicate whose invoke unwraps each IfcReal4 element
    // through getValue, so each ratio is mapped to its Double.
    return getDirectionRatios().select(Double.class, new IfcSelectPredicate() {

      public Double extractValue(IfcReal4 d) {
        return d.getValue();
      }

      @Override
      public Object invoke(Object value) {
        // invoke takes Object, so each element is cast to IfcReal4 here; an element of any other
        // type raises ClassCastException.
        return extractValue((IfcReal4) value);
      }
    });
  }

  /**
   * The direction ratios given in each dimension.
   */
  @MethodMark
  @MethodClassTag(targetType = IfcReal4.class)
  @ModelMethod(order = 1)
  public final IfcCollection<IfcReal4> getDirectionRatios() {
    return directionRatios;
  }

  /**
   * The direction ratios given in each dimension.
   */
  @MethodMark
  @MethodClassTag(targetType = IfcReal4.class)
  @ModelMethod(order = 2)
  public final void setDirectionRatios(IfcCollection<IfcReal4> value) {
    this.directionRatios = value;
  }
}
