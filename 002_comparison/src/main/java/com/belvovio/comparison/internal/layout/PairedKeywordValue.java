/*
 * Holds either auto or one or two parts, each an end marker, a start marker, an integer or a text,
 * parsed from tokens and printed back as CSS text. A single token of type 97 selects auto and
 * leaves both parts null, and more than two tokens are rejected with the third one.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.hP.r;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;

public final class PairedKeywordValue
  extends ValueNode
{
  private boolean isAuto;
  private Part first;
  private Part second;
  
  public PairedKeywordValue()
  {
    super(CssToken.empty());
  }
  
  public PairedKeywordValue(d<CssToken> tokens)
  {
    super(tokens.get_Item(0));
    CssToken token;
    if (tokens.size() == 1)
    {
      token = tokens.get_Item(0);
      if (token.type == 97)
      {
        isAuto = true;
        return;
      }
      first = parsePart(token);
    }
    else if (tokens.size() == 2)
    {
      first = parsePart(tokens.get_Item(0));
      second = parsePart(tokens.get_Item(1));
    }
    else
    {
      throw new InvalidValueException(tokens.get_Item(2));
    }
  }
  
  /**
   * Maps token type 292 to an end part, 293 to a start part, 177 to a number part and 4 to a text
   * part; any other type throws InvalidValueException.
   */
  private static Part parsePart(CssToken token)
  {
    switch (token.type)
    {
    case 292: 
      Part endPart = new Part();
      return endPart;
    case 293: 
      Part startPart = new Part();
      startPart.isStart = true;
      return startPart;
    case 177: 
      PointValue point = new ValueParser(true).parse(token);
      // The parsed value is truncated to int, so 3.7 becomes 3.
      Part numberPart = new Part((int)point.value);
      return numberPart;
    case 4: 
      Part textPart = new Part(A.m3(token.text(), new char[] {}));
      return textPart;
    }
    throw new InvalidValueException(token);
  }
  
  @Override
  protected final String toCssText()
  {
    r builder = new r();
    if (isAuto)
    {
      builder.pV("auto");
    }
    else
    {
      builder.bx(first);
      // second stays null when only one token was given, so only the first part is written.
      if (second != null) {
        builder.bx(second);
      }
    }
    return builder.toString();
  }
  
  public static final class Part
  {
    private String text;
    private int number;
    boolean isStart;
    private boolean hasText;
    private boolean hasNumber;
    
    Part() {}
    
    Part(String text)
    {
      this.text = text;
      hasText = true;
    }
    
    Part(int number)
    {
      this.number = number;
      hasNumber = true;
    }
    
    /**
     * Checks number, then text, then the start flag, so a part built with no arguments and isStart
     * false prints end.
     */
    @Override
    public final String toString()
    {
      r builder = new r();
      if (hasNumber) {
        builder.xN(number);
      } else if (hasText) {
        builder.pV(text);
      } else if (isStart) {
        builder.pV("start");
      } else {
        builder.pV("end");
      }
      return builder.toString();
    }
  }
}
