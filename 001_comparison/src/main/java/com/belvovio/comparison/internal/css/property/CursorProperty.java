/*
 * Describes the cursor property: seventeen keywords mapped to CssValue constants, auto as the
 * initial value, and an inherited flag. The keyword-property base reads all of these through the
 * overrides below.
 */
package com.belvovio.comparison.internal.css.property;

public class CursorProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase
{
  /**
   * One map serves the whole class and is filled by the static block before any instance exists.
   * getKeywordMap returns this same object to every caller.
   */
  private static com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);

  static
  {
      // Each key is the CSS spelling and each value is the matching CssValues.Keywords constant.
      keywords.put("auto", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.auto);
      keywords.put("crosshair", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.crosshair);
      // The CSS keyword is "default", but default is a reserved word in Java, so the constant is
      // named defaultCursor. The map key carries the spelling a stylesheet uses.
      keywords.put("default", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.defaultCursor);
      keywords.put("pointer", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.pointer);
      keywords.put("move", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.move);
      // The eight resize keywords are listed one per compass direction, and each is bound to its
      // own constant.
      keywords.put("e-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.eResize);
      keywords.put("ne-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.neResize);
      keywords.put("nw-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.nwResize);
      keywords.put("n-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.nResize);
      keywords.put("se-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.seResize);
      keywords.put("sw-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.swResize);
      keywords.put("s-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.sResize);
      keywords.put("w-resize", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.wResize);
      keywords.put("text", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.text);
      keywords.put("wait", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.wait);
      keywords.put("help", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.help);
      keywords.put("progress", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.progress);
  }

    @Override
  public String getPropertyName()
  {
    return "cursor";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Cursor;
  }

  @Override
  public boolean isInheritable()
  {
    // Returns true, which flags cursor as inherited, unlike background-attachment or display,
    // which return false.
    return true;
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
  {
    // auto is both the initial value and a map entry, so the two produce the same constant.
    return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.auto;
  }

  @Override
  public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
  {
    return keywords;
  }
}
