/*
 * Holds a number as an integer count of hundredths, so equality and hashing compare that integer
 * exactly, while getFraction and getRoundedFraction convert it back to a double when asked.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

class Fraction100 implements Cloneable{
  Fraction100() {
  }

  Fraction100(int value) {
    this.value = value;
  }

  private int value;

  static Fraction100 fromFraction(double fraction) {
    // The cast truncates toward zero, so 0.257 becomes 25 and -0.259 becomes -25; digits past the
    // second decimal are dropped, not rounded.
    return new Fraction100((int) (fraction * 100.0));
  }

  @Override
  public boolean equals(Object obj) {
    if (CharUtil.referenceEquals (null, obj))
      return false;

    if (CharUtil.referenceEquals (this, obj))
      return true;

    // Requires the exact class, so an instance of a subclass never compares equal.
    if (obj.getClass () != Fraction100.class)
      return false;

    Fraction100 other = (Fraction100) obj;
    return !CharUtil.referenceEquals (null, other) && (CharUtil.referenceEquals (this, other) || other.value == this.value);
  }

  @Override
  public int hashCode() {
    return this.value;
  }

  /**
   * The stored value, in hundredths.
   *
   */
  final int getValue() {
    return value;
  }

  /**
   * The fractional value of this number.
   *
   */
  final double getFraction() {
    return this.value / 100.0;
  }

  /**
   * The rounded fractional value of this number.
   *
   */
  final double getRoundedFraction() {
    return CharUtil.roundValue(getFraction ());
  }

}
