package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Defined state plus adding and removing names.
 */
interface DictionaryAccess {
  boolean isDefined();

  void putName(String name);

  void removeName(String name);
}
