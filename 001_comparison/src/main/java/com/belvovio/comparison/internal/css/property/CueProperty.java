/*
 * Expands the cue shorthand into its cue-before and cue-after longhands. applyCue splits the value
 * into items, rejects more than two, and writes each longhand to the declaration writer with the
 * caller's important flag.
 */
package com.belvovio.comparison.internal.css.property;

public class CueProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase
{

    @Override
  public String getPropertyName()
  {
    return "cue";
  }

  @Override
  public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
  {
    return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Cue;
  }

  @Override
  public boolean isInheritable()
  {
    return false;
  }

  @Override
  public void applyCue(com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext context, com.belvovio.comparison.internal.thirdparty.engine.html.css.parser.DeclarationWriter declarations, com.belvovio.comparison.internal.css.mediaquery.CssReader value, boolean important)
  {
        com.belvovio.comparison.internal.thirdparty.engine.html.css.support.system.collections.generic.ItemSet list = com.belvovio.comparison.internal.thirdparty.engine.html.css.parser.ParserUtils.toList(value);
        // A third item makes the whole shorthand invalid, and the error quotes the text of that
        // first extra item.
        if (list.size() > 2)
        {
            throw com.belvovio.comparison.internal.css.mediaquery.ParseErrors.invalidPropertyValue(((com.belvovio.comparison.internal.css.mediaquery.CssReader) list.get_Item(2)).toString());
        }
        // A single value applies to both cue-before and cue-after
        if (list.size() == 1)
        {
            // For "cue: url(a.wav)" the list becomes [url(a.wav), url(a.wav)], so index 1 exists
            // for the cue-after call below.
            list.addItem(list.get_Item(0));
        }

        // Item 0 goes to cue-before and item 1 to cue-after, so "cue: a b" sets before to a and
        // after to b.
        declarations.setProperty("cue-before", (com.belvovio.comparison.internal.css.mediaquery.CssReader) list.get_Item(0), important);
        declarations.setProperty("cue-after", (com.belvovio.comparison.internal.css.mediaquery.CssReader) list.get_Item(1), important);
    }
}
