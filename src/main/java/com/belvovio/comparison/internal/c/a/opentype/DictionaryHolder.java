package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Gives access to a dictionary.
 */
interface DictionaryHolder {
  DictionaryAccess getDictionary();
}
