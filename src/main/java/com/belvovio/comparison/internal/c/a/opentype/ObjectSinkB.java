package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Another single-method sink accepting any object.
 */
interface ObjectSinkB {
  void accept(Object obj);
}
