/*
 * Describes the dominant-baseline property: twelve keywords, a non-inherited flag and auto as its
 * initial value. The abstract property base reads these through the overrides below.
 */
package com.belvovio.comparison.internal.css.property;

public class DominantBaselineProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty
{
  /**
   * Class-wide and filled once in the static block; every instance returns this same map from
   * getKeywordMap.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      // Keys are the CSS spellings, and hyphenated names map to camel-case constants, for example
      // "use-script" to useScript.
      keywords.put("auto", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.auto);
      keywords.put("use-script", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.useScript);
      keywords.put("no-change", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.noChange);
      keywords.put("reset-size", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.resetSize);
      // These baseline keywords overlap DropInitialAfterAdjustProperty's map (alphabetic,
      // ideographic, mathematical, central, middle, text-after-edge), and both bind them to the
      // same CssValues constants.
      keywords.put("alphabetic", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.alphabetic);
      keywords.put("hanging", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.hanging);
      keywords.put("ideographic", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.ideographic);
      keywords.put("mathematical", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.mathematical);
      keywords.put("central", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.central);
      keywords.put("middle", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.middle);
      keywords.put("text-after-edge", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.textAfterEdge);
      keywords.put("text-before-edge", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.textBeforeEdge);
  }

    @Override
  public String getPropertyName()
  {
    return "dominant-baseline";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.DominantBaseline;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // auto is also the first map entry, so the initial value and an explicit "auto" give the same
    // constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.auto;
  }

  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    // Returns the shared map itself, not a copy, so changes made through it affect all instances.
    return keywords;
  }
}
