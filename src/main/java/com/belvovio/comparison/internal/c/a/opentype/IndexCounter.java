package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Offset and limit pair, both settable.
 */
interface IndexCounter {
  int getOffset();

  void setOffset(int value);

  int getLimit();

  void setLimit(int value);
}
