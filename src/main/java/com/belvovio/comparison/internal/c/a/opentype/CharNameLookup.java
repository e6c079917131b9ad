package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Maps a character to a code or to a name.
 */
interface CharNameLookup {
  int getCode(char name);

  String getName(char character, int en);
}
