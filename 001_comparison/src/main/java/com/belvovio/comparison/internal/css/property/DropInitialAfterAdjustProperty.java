/*
 * Describes the drop-initial-after-adjust property: seven keywords, a non-inherited flag and
 * text-after-edge as its initial value. NamedReferenceParser uses the name, kind and map given
 * here.
 */
package com.belvovio.comparison.internal.css.property;

public class DropInitialAfterAdjustProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser
{
  /**
   * Built once per class by the static block; getKeywordMap returns this same object to every
   * caller.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      // Each key is the CSS spelling, bound to the camel-case constant of the same keyword.
      keywords.put("central", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.central);
      keywords.put("middle", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.middle);
      // after-edge appears here but not in DominantBaselineProperty's map, which has only
      // text-after-edge.
      keywords.put("after-edge", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.afterEdge);
      keywords.put("text-after-edge", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.textAfterEdge);
      keywords.put("ideographic", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.ideographic);
      keywords.put("alphabetic", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.alphabetic);
      keywords.put("mathematical", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.mathematical);
  }

    @Override
  public String getPropertyName()
  {
    return "drop-initial-after-adjust";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.DropInitialAfterAdjust;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // text-after-edge is also a map entry, so the default and an explicit "text-after-edge" yield
    // one constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.textAfterEdge;
  }

  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    // Hands out the shared map, so any edit to it is seen by every instance.
    return keywords;
  }
}
