/*
 * Contract for font metrics: a matrix, a size, per-glyph widths, pair kerning and value scaling.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public interface FontMetricsSource {
  AffineMatrix getMatrix();

  long getSize();

  double getKerning(EqualityBase prevCharAlias, EqualityBase currCharAlias);

  double getWidth(EqualityBase c);

  double scale(double value);
}
