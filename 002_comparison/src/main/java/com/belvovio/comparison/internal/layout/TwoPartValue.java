/*
 * Parses one or two tokens into a pair of lengths and prints them separated by a space. Keyword
 * token types set fixed parts, other tokens are parsed as lengths, and a part left unset after a
 * single token defaults to Length(50, 1).
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;
import com.belvovio.comparison.internal.c.a.pd.e.hq.b;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;

public final class TwoPartValue
  extends ValueNode
{
  private Length first;
  private Length second;
  
  public TwoPartValue(d<CssToken> tokens)
  {
    super(CssToken.empty());
    b iterator = tokens.eX();
    iterator.hasNext();
    // A one-element array lets parseValue report back to the constructor which part it filled.
    int[] state = { 0 };
    
    parseValue((CssToken)iterator.next(), state);
    int i = state[0];
    if (iterator.hasNext())
    {
      state[0] = i;
      parseValue((CssToken)iterator.next(), state);
    }
    else if (i == 2)
    {
      second = new Length(50.0F, 1);
    }
    else
    {
      first = new Length(50.0F, 1);
    }
  }
  
  public TwoPartValue()
  {
    super(CssToken.empty());
    first = (this.second = new Length(0.0F, 1));
  }
  
  // state[0] is 2 after the first part was set, 1 after the second, 0 when both were set
  private void parseValue(CssToken token, int[] state)
  {
    switch (token.type)
    {
    case 71: 
      first = new Length(0.0F, 1);
      state[0] = 2;
      return;
    case 72: 
      first = new Length(50.0F, 1);
      second = new Length(50.0F, 1);
      state[0] = 0;
      return;
    case 73: 
      first = new Length(100.0F, 1);
      state[0] = 2;
      return;
    case 74: 
      second = new Length(0.0F, 1);
      state[0] = 1;
      return;
    case 75: 
      second = new Length(100.0F, 1);
      state[0] = 1;
      return;
    }
    // A non-keyword token fills first only while the state is 0; once any part was set it goes to
    // second, e.g. a type 73 token followed by a number gives first Length(100, 1) and that number
    // as second.
    if (state[0] == 0)
    {
      first = Length.fromValue(new ValueParser(true).parse(token));
      state[0] = 2;
    }
    else
    {
      second = Length.fromValue(new ValueParser(true).parse(token));
      state[0] = 1;
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    builder.g("{0} {1}", first, second);
    return builder.toString();
  }
}
