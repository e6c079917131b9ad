/*
 * Holds either the caps-height form or a keyword index from the FontSizeAdjustKeyword registry,
 * and prints the matching name. The no-argument constructor and a token of type 459 choose
 * caps-height; any other token is resolved by indexOf.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class FontSizeAdjustValue
  extends ValueNode
{
  private boolean useCapsHeight;
  private int keywordIndex;
  
  public FontSizeAdjustValue()
  {
    super(CssToken.empty());
    useCapsHeight = true;
  }
  
  public FontSizeAdjustValue(CssToken token)
  {
    super(token);
    switch (token.type)
    {
    case 459: 
      useCapsHeight = true;
      break;
    default: 
      keywordIndex = Registry.forType(FontSizeAdjustKeyword.class).indexOf(token);
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (useCapsHeight) {
      builder.pV("caps-height");
    } else {
      builder.pV(Registry.forType(FontSizeAdjustKeyword.class).nameOf(keywordIndex));
    }
    return builder.toString();
  }
}
