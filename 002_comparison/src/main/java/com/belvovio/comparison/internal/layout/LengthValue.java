/*
 * Holds either a length or a keyword index from the BorderStyleKeyword registry and prints the
 * matching CSS text; the no-argument constructor selects keyword index 3.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class LengthValue
  extends ValueNode
{
  private boolean useValue;
  private int keywordIndex;
  private Length value;
  
  public LengthValue()
  {
    super(CssToken.empty());
    setKeyword(3);
  }
  
  public LengthValue(CssToken token)
  {
    super(token);
    // The seven listed token types are treated as keywords and resolved by indexOf; every other
    // token is parsed into a Length.
    switch (token.type)
    {
    case 190: 
    case 301: 
    case 437: 
    case 438: 
    case 439: 
    case 440: 
    case 451: 
      setKeyword(Registry.forType(BorderStyleKeyword.class).indexOf(token));
      break;
    default: 
      value = Length.fromValue(new ValueParser(true).parse(token));
      useValue = true;
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (useValue) {
      builder.bx(value);
    } else {
      builder.pV(Registry.forType(BorderStyleKeyword.class).nameOf(keywordIndex));
    }
    return builder.toString();
  }
  
  /**
   * Clearing useValue here is what makes toCssText print the keyword name rather than the length.
   */
  private void setKeyword(int index)
  {
    keywordIndex = index;
    useValue = false;
  }
}
