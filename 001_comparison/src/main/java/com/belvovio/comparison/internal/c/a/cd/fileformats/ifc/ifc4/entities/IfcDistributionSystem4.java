/*
 * System that adds a long name label and a predefined system type to IfcSystem4;
 * IfcDistributionCircuit4 extends it without further fields, so both accessor pairs serve circuits
 * too.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionSystemEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

public class IfcDistributionSystem4 extends IfcSystem4 {

  /**
   * Null until setLongName stores a label; no content checks are made.
   */
  private IfcLabel4 longName;
  /**
   * Shares IfcDistributionSystemEnum4 with IfcDistributionPort4.systemType; null until set.
   */
  private IfcDistributionSystemEnum4 predefinedType;

  @MethodMark
  @ModelMethod(order = 0)
  public final IfcLabel4 getLongName() {
    return longName;
  }

  @MethodMark
  @ModelMethod(order = 1)
  public final void setLongName(IfcLabel4 value) {
    this.longName = value;
  }

  @MethodMark
  @ModelMethod(order = 2)
  public final IfcDistributionSystemEnum4 getPredefinedType() {
    return predefinedType;
  }

  @MethodMark
  @ModelMethod(order = 3)
  public final void setPredefinedType(IfcDistributionSystemEnum4 value) {
    this.predefinedType = value;
  }
}
