/*
 * Describes the cue-before property, whose only keyword, none, is also its initial value. The
 * keyword-property base works from the name, kind and map returned here.
 */
package com.belvovio.comparison.internal.css.property;

public class CueBeforeProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase
{
  /**
   * The class-wide map is filled once by the static block and holds just one entry, none.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      keywords.put("none", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.none);
  }

    @Override
  public String getPropertyName()
  {
    return "cue-before";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.CueBefore;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // This is the map's sole entry, so the initial value and an explicit "none" share one
    // constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.none;
  }

  /**
   * Hands out the shared map, so any edit to it affects all instances.
   */
  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    return keywords;
  }
}
