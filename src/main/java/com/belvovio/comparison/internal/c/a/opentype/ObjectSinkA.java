package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Single-method sink that accepts any object passed to it.
 */
interface ObjectSinkA {
  void accept(Object obj);
}
