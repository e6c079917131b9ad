/*
 * Element component that carries one predefined accessory type as an enum, read and written only
 * through the paired getter and setter below.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDiscreteAccessoryTypeEnum4;

public class IfcDiscreteAccessory4 extends IfcElementComponent4 {

  /**
   * Null until setPredefinedType is called; the setter stores its argument unchanged, null
   * included.
   */
  private IfcDiscreteAccessoryTypeEnum4 predefinedType;

  @MethodMark
  @ModelMethod(order = 0)
  public final IfcDiscreteAccessoryTypeEnum4 getPredefinedType() {
    return predefinedType;
  }

  @MethodMark
  @ModelMethod(order = 1)
  public final void setPredefinedType(IfcDiscreteAccessoryTypeEnum4 value) {
    this.predefinedType = value;
  }
}
