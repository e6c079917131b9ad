/*
 * Holds one of three forms selected by mode: 0 is a TextAlignKeyword index in value, 1 a
 * FontVariantKeyword index in index, 2 a PointValue pair. toCssText prints the registered keyword
 * name for the first two and the pair for the third.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class LengthOrKeywordValue
  extends ValueNode
{
  private int mode;
  private int index;
  private PointValue pair;
  public int value;
  
  public LengthOrKeywordValue(CssToken token, int number, boolean isIndex)
  {
    super(token);
    if (isIndex)
    {
      index = number;
      mode = 1;
    }
    else
    {
      value = number;
      mode = 0;
    }
  }
  
  public final boolean isPlain()
  {
    // Mode 0 is the only case in which toCssText reads value.
    return mode == 0;
  }
  
  public LengthOrKeywordValue(CssToken token, PointValue pair)
  {
    super(token);
    this.pair = pair;
    mode = 2;
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isPlain()) {
      builder.pV(Registry.forType(TextAlignKeyword.class).nameOf(value));
    } else if (mode == 1) {
      builder.pV(Registry.forType(FontVariantKeyword.class).nameOf(index));
    } else {
      builder.bx(pair);
    }
    return builder.toString();
  }
}
