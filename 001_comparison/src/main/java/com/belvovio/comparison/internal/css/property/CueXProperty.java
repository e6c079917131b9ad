/*
 * Describes the cx property, of kind CueX. NumericValueParser parses its value, the property is
 * not inherited, and it starts from the zeroLength1 constant.
 */
package com.belvovio.comparison.internal.css.property;

public class CueXProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser
{
    @Override
  public String getPropertyName()
  {
    return "cx";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.CueX;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // Used when no declaration sets cx; CueYProperty returns the same constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.zeroLength1;
  }
}
