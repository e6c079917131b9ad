package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

/**
 * An IfcDerivedUnitElement represents a unit that is employed within the definition of an IfcDerivedUnit.
 *
 * An IfcDerivedUnitElement provides reference to the retained unit and the power to which that unit is raised.
 */
public class IfcDerivedUnitElement4 extends IfcEntityBase {

  private IfcNamedUnit4 unit;
  /**
   * The exponent defaults to 0 until it is set. Negative values express division. For example,
   * metre per second is one element for metre with exponent 1 and one for second with exponent -1.
   */
  private long exponent;

  /**
   * The unit contained within the IfcDerivedUnit.
   */
  @MethodMark
  @ModelMethod(order = 0)
  public final IfcNamedUnit4 getUnit() {
    return unit;
  }

  /**
   * The unit contained within the IfcDerivedUnit.
   */
  @MethodMark
  @ModelMethod(order = 1)
  public final void setUnit(IfcNamedUnit4 value) {
    this.unit = value;
  }

  /**
   * The power to which the unit is raised.
   */
  @MethodMark
  @ModelMethod(order = 2)
  public final long getExponent() {
    return exponent;
  }

  /**
   * The power to which the unit is raised.
   */
  @MethodMark
  @ModelMethod(order = 3)
  public final void setExponent(long value) {
    this.exponent = value;
  }
}
