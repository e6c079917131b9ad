package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Receives path building steps in order: move, line, curve through three points, and close.
 */
public interface PathSink extends PathSinkBase {
  void moveTo(DoublePointCopy start);

  void lineTo(DoublePoint point);

  void curveTo(TriplePoint points);

  void closePath();
}
