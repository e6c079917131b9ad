/*
 * Holds a size that prints ContentKeyword index 3 when isMinContent is set, index 4 when
 * isMaxContent is set, and the fallback PointValue otherwise; the flags are public and set by the
 * caller.
 */
package com.belvovio.comparison.internal.layout;

public final class SizeConstraintValue
  extends ValueNode
{
  private final PointValue fallback;
  public boolean isMinContent;
  public boolean isMaxContent;
  
  public SizeConstraintValue(CssToken token, PointValue fallback)
  {
    super(token);
    this.fallback = fallback;
  }
  
  @Override
  protected final String toCssText()
  {
    // When both flags are set, index 3 wins because it is checked first.
    if (isMinContent) {
      return Registry.forType(ContentKeyword.class).nameOf(3);
    }
    if (isMaxContent) {
      return Registry.forType(ContentKeyword.class).nameOf(4);
    }
    return fallback.toString();
  }
  
  public static SizeConstraintValue createDefault()
  {
    return new SizeConstraintValue(CssToken.empty(), new PointValue(0.0F, 10));
  }
}
