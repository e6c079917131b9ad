/*
 * Holds a CSS value that is either the keyword auto or a length, and prints it back as CSS text;
 * the no-argument constructor and a token of type 97 both give auto, and any other token is parsed
 * into a Length.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class AutoLengthValue
  extends ValueNode
{
  private boolean isAuto;
  private Length value;
  
  public AutoLengthValue()
  {
    super(CssToken.empty());
    isAuto = true;
  }
  
  public AutoLengthValue(CssToken token)
  {
    super(token);
    if (token.type == 97)
    {
      isAuto = true;
    }
    else
    {
      value = Length.fromValue(new ValueParser(true).parse(token));
      isAuto = false;
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isAuto) {
      builder.pV("auto");
    } else {
      builder.bx(value);
    }
    return builder.toString();
  }
}
