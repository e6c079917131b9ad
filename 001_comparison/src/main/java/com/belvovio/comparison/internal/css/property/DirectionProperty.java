/*
 * Describes the direction property, which is limited to ltr and rtl, is inherited, and has ltr as
 * its initial value. The abstract property base reads these overrides.
 */
package com.belvovio.comparison.internal.css.property;

public class DirectionProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty
{
  /**
   * A class-wide keyword table, built once in the static block and returned by getKeywordMap to
   * every caller.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      keywords.put("ltr", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.ltr);
      keywords.put("rtl", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.rtl);
  }

    @Override
  public String getPropertyName()
  {
    return "direction";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Direction;
  }

  @Override
  public boolean isInheritable()
  {
    // Returns true: direction is flagged as inherited, as cursor is.
    return true;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // ltr is also an entry in the map, so the initial value and an explicit "ltr" give one
    // constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.ltr;
  }

  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    return keywords;
  }
}
