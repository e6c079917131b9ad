package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Glyph lookup by character or by code.
 */
public interface GlyphTable {
  void setGlyph(int index, char value);

  EqualityBase getByChar(char c);

  EqualityBase getByCode(char c);
}
