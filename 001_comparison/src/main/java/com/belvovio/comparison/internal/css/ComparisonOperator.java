/*
 * Compares two render targets by number, giving a boolean value that is true when the first is
 * smaller.
 */
package com.belvovio.comparison.internal.css;

final class ComparisonOperator extends ComparisonBase
{
  @Override
  final protected DocumentNode compareLessThan(RenderTarget a, RenderTarget b)
  {
    return new BooleanValue(a.getNumber() < b.getNumber());
  }

  @Override
  final int getTypeCode()
  {
    return 6;
  }
}
