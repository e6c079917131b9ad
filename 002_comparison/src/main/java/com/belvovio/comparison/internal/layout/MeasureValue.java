/*
 * Holds either a length or a keyword index from the FontWeightKeyword registry and prints the
 * matching CSS text; the no-argument constructor selects keyword index 1.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class MeasureValue
  extends ValueNode
{
  private boolean useValue;
  private int keywordIndex;
  private Length value;
  
  public MeasureValue()
  {
    super(CssToken.empty());
    setKeyword(1);
  }
  
  public MeasureValue(CssToken token)
  {
    super(token);
    // The six listed token types are treated as keywords and resolved by indexOf; every other
    // token is parsed into a Length.
    switch (token.type)
    {
    case 190: 
    case 436: 
    case 438: 
    case 439: 
    case 441: 
    case 450: 
      setKeyword(Registry.forType(FontWeightKeyword.class).indexOf(token));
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
      builder.pV(Registry.forType(FontWeightKeyword.class).nameOf(keywordIndex));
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
