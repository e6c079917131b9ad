/*
 * Holds either the keyword none or a list of lengths, one per token, and prints them back
 * separated by single spaces.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;
import com.belvovio.comparison.internal.c.a.pd.e.hq.i;

public final class ShorthandListValue
  extends ValueNode
{
  private boolean isNone;
  private d<Length> items = new i();
  
  public ShorthandListValue()
  {
    super(CssToken.empty());
  }
  
  public ShorthandListValue(d<CssToken> tokens)
  {
    super(tokens.get_Item(0));
    
    // Only a single token of type 70 means none; with more tokens every token, including one of
    // type 70, is parsed as a length.
    if ((tokens.size() == 1) && (tokens.get_Item(0).type == 70))
    {
      isNone = true;
    }
    else
    {
      ValueReader reader = new ValueParser(true);
      for (CssToken token : tokens) {
        items.addItem(Length.fromValue(reader.parse(token)));
      }
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (!isNone) {
      for (int i = 0; i < items.size(); i++)
      {
        builder.bx(items.get_Item(i));
        // No space follows the last item, so three items print as a b c.
        if (i != items.size() - 1) {
          builder.pV(" ");
        }
      }
    } else {
      builder.pV("none");
    }
    return builder.toString();
  }
}
