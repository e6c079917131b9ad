package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;

/**
 * Path that can copy itself and shift by dx and dy, and is also DeepCloneable.
 */
public interface MoveablePath extends DeepCloneable {
  MoveablePath copy();

  void translate(double dx, double dy);
}
