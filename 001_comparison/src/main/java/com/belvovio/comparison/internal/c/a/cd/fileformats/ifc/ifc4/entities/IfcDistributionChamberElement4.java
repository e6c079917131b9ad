/*
 * Distribution flow element that adds a single predefined chamber type enum; it inherits the
 * hasControlElements and hasPorts model lookups from its superclasses unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionChamberElementTypeEnum4;

public class IfcDistributionChamberElement4 extends IfcDistributionFlowElement4 {

  /**
   * Holds the chamber kind; null until set, and setPredefinedType overwrites it without any check.
   */
  private IfcDistributionChamberElementTypeEnum4 predefinedType;

  @MethodMark
  @ModelMethod(order = 0)
  public final IfcDistributionChamberElementTypeEnum4 getPredefinedType() {
    return predefinedType;
  }

  @MethodMark
  @ModelMethod(order = 1)
  public final void setPredefinedType(IfcDistributionChamberElementTypeEnum4 value) {
    this.predefinedType = value;
  }
}
