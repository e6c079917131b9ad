/*
 * Holds either the keyword initial or an integer. A token of type 452 and the no-argument
 * constructor give initial; any other token is parsed as a length whose amount becomes the
 * integer.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class InitialOrIntValue
  extends ValueNode
{
  private boolean isInitial;
  private int index;
  
  public InitialOrIntValue()
  {
    super(CssToken.empty());
    isInitial = true;
  }
  
  public InitialOrIntValue(CssToken token)
  {
    super(token);
    if (token.type == 452)
    {
      isInitial = true;
    }
    else
    {
      Length length = Length.fromValue(new ValueParser(true).parse(token));
      // The cast truncates toward zero, so an amount of 2.9 stores 2.
      index = ((int)length.amount);
      isInitial = false;
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isInitial) {
      builder.pV("initial");
    } else {
      builder.xN(index);
    }
    return builder.toString();
  }
}
