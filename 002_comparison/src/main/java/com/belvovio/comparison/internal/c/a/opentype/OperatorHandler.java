package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Callback that applies an operator using a font source, gs and a matrix.
 */
public interface OperatorHandler {
  void handle(FontSource fontSource, EqualityBase gs, AffineMatrix matrix);
}
