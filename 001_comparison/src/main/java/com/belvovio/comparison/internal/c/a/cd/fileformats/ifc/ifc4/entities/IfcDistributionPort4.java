/*
 * Port on a distribution element holding three independent enum attributes: flow direction,
 * predefined port type and system type. Each has a plain getter and setter, and nothing links
 * them, so setting one never changes or checks another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionPortTypeEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDistributionSystemEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowDirectionEnum4;

public class IfcDistributionPort4 extends IfcPort4 {

  /**
   * Null until setFlowDirection is called; the setter stores its argument as given, null included.
   */
  private IfcFlowDirectionEnum4 flowDirection;
  /**
   * Null until setPredefinedType is called, with no check against the other two attributes.
   */
  private IfcDistributionPortTypeEnum4 predefinedType;
  /**
   * Shares the IfcDistributionSystemEnum4 type with IfcDistributionSystem4.predefinedType.
   */
  private IfcDistributionSystemEnum4 systemType;

  @MethodMark
  @ModelMethod(order = 0)
  public final IfcFlowDirectionEnum4 getFlowDirection() {
    return flowDirection;
  }

  @MethodMark
  @ModelMethod(order = 1)
  public final void setFlowDirection(IfcFlowDirectionEnum4 value) {
    this.flowDirection = value;
  }

  @MethodMark
  @ModelMethod(order = 2)
  public final IfcDistributionPortTypeEnum4 getPredefinedType() {
    return predefinedType;
  }

  @MethodMark
  @ModelMethod(order = 3)
  public final void setPredefinedType(IfcDistributionPortTypeEnum4 value) {
    this.predefinedType = value;
  }

  @MethodMark
  @ModelMethod(order = 4)
  public final IfcDistributionSystemEnum4 getSystemType() {
    return systemType;
  }

  @MethodMark
  @ModelMethod(order = 5)
  public final void setSystemType(IfcDistributionSystemEnum4 value) {
    this.systemType = value;
  }
}
