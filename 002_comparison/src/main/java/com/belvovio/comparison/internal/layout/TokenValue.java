/*
 * Holds one of three forms chosen by token type: 2 keeps the token's value for printing in single
 * quotes, 70 prints none and 227 prints all. Any other type throws InvalidValueException naming
 * the token.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class TokenValue
  extends ValueNode
{
  public String quoted;
  public boolean isNone;
  public boolean isAll;
  
  public TokenValue()
  {
    super(CssToken.empty());
  }
  
  public TokenValue(CssToken token)
  {
    super(token);
    switch (token.type)
    {
    case 2: 
      quoted = token.value();
      break;
    case 70: 
      isNone = true;
      break;
    case 227: 
      isAll = true;
      break;
    default: 
      throw new InvalidValueException(token);
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isNone) {
      builder.pV("none");
    } else if (isAll) {
      builder.pV("all");
    } else {
      builder.g("'{0}'", quoted);
    }
    return builder.toString();
  }
}
