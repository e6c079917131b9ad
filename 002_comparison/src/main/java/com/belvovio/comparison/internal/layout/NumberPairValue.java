/*
 * Holds two PointValue numbers parsed from one or two tokens and prints them separated by a space.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;

public final class NumberPairValue
  extends ValueNode
{
  private PointValue first;
  private PointValue second;
  
  public NumberPairValue(d<CssToken> tokens)
  {
    super(tokens.get_Item(0));
    ValueReader reader = new ValueParser(true);
    // A single token leaves the second number as PointValue(0, 0); a third token is rejected with
    // an InvalidValueException naming it.
    if (tokens.size() == 1)
    {
      first = reader.parse(tokens.get_Item(0));
      second = new PointValue(0.0F, 0);
    }
    else if (tokens.size() == 2)
    {
      first = reader.parse(tokens.get_Item(0));
      second = reader.parse(tokens.get_Item(1));
    }
    else
    {
      throw new InvalidValueException(tokens.get_Item(2));
    }
  }
  
  public NumberPairValue()
  {
    super(CssToken.empty());
    // Both fields refer to one shared PointValue instance.
    first = (this.second = new PointValue(0.0F, 0));
  }
  
  @Override
  protected final String toCssText()
  {
    return A.m1("{0} {1}", new Object[] { first, second });
  }
}
