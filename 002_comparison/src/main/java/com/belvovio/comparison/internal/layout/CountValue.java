/*
 * Holds either a keyword index from the PositionKeyword registry or a plain integer, chosen by the
 * constructor's isKeyword flag. toCssText prints the keyword's registered name when isNumber is
 * set, and the bare integer otherwise.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class CountValue
  extends ValueNode
{
  public int number;
  private int plainValue;
  public boolean isNumber;
  
  public CountValue(CssToken token, int value, boolean isKeyword)
  {
    super(token);
    if (isKeyword)
    {
      number = value;
      isNumber = true;
    }
    else
    {
      plainValue = value;
      isNumber = false;
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isNumber) {
      builder.pV(Registry.forType(PositionKeyword.class).nameOf(number));
    } else {
      builder.xN(plainValue);
    }
    return builder.toString();
  }
}
