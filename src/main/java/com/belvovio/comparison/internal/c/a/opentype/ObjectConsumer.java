package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Single-method callback that accepts any object.
 */
interface ObjectConsumer {
  void accept(Object obj);
}
