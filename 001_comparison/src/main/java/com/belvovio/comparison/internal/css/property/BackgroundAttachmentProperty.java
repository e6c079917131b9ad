/*
 * Describes the background-attachment property: its name, kind, non-inherited flag, initial value
 * and the two keywords it accepts. The abstract property base reads these overrides when it parses
 * and resolves declarations.
 */
package com.belvovio.comparison.internal.css.property;

public class BackgroundAttachmentProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty
{
  /**
   * One map is shared by every instance and is filled once by the static block when the class
   * loads. Each entry ties keyword text to its CssValue constant.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      keywords.put("fixed", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.fixed);
      keywords.put("scroll", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.scroll);
  }

    @Override
  public String getPropertyName()
  {
    return "background-attachment";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.BackgroundAttachment;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // scroll is also an entry in the map, so the initial value and an explicit "scroll" give the
    // same constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.scroll;
  }

  /**
   * Returns the shared static map itself, not a copy, so a change made through it reaches every
   * instance.
   */
  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    return keywords;
  }
}
