/*
 * Holds a DisplayKeyword index and, for some kinds, one argument read from the token's own text,
 * printed as the name alone or as name(argument).
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class FunctionValue
  extends ValueNode
{
  private int kind;
  private String argument;
  
  public FunctionValue()
  {
    super(CssToken.empty());
    kind = 0;
  }
  
  public FunctionValue(CssToken token)
  {
    super(token);
    
    kind = Registry.forType(DisplayKeyword.class).indexOf(token);
    // Kinds 1 and 3 to 7 carry an argument, and toCssText checks the same set, so both lists must
    // change together.
    if ((1 == kind) || (3 == kind) || (4 == kind) || (5 == kind) || (6 == kind) || (7 == kind))
    {
      TokenIterator iterator = TokenizerFactory.createForTypes(token.text(), 2);
      iterator.hasNext();
      iterator.hasNext();
      // The argument is taken from the iterator's current token after the two hasNext calls.
      argument = iterator.current.toToken().text();
    }
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    builder.pV(Registry.forType(DisplayKeyword.class).nameOf(kind));
    if ((1 == kind) || (3 == kind) || (4 == kind) || (5 == kind) || (6 == kind) || (7 == kind)) {
      builder.g("({0})", argument);
    }
    return builder.toString();
  }
}
