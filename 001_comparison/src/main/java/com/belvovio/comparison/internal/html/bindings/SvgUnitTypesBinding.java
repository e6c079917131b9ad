/*
 * Publishes the three SVGUnitTypes constants to scripts with no properties or methods.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.libs.html.EngineContext;
import com.belvovio.comparison.internal.core.libs.html.scripting.members.MemberTable;

public class SvgUnitTypesBinding extends BindingBase<Integer> {
  public SvgUnitTypesBinding(EngineContext context) {
    super(context);
  }
  
  @Override
  public String getName() { return "SVGUnitTypes"; }
  
  @Override
  protected void registerProperties(MemberTable members) {
    // Values are given as double literals to constantValue directly, unlike SVGTransform's
    // constants, which go through TypeUtils.castNumber.
    members.defineConstant("SVG_UNIT_TYPE_UNKNOWN", constantValue(0.0D));
    members.defineConstant("SVG_UNIT_TYPE_USERSPACEONUSE", constantValue(1.0D));
    members.defineConstant("SVG_UNIT_TYPE_OBJECTBOUNDINGBOX", constantValue(2.0D));
  }
}
