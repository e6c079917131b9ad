/*
 * Supplies char-string data for a FontProgram. The header bytes are wrapped once at construction.
 * Glyph data is wrapped the first time an index is requested and then cached. Indexes missing from
 * the program's glyph tables yield null.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontHeaderOp;

class GlyphResolver extends FontContext2 {
  private FontProgram program;
  private ParseToken charStringData;
  private SetFontHeaderOp charStringCache;
  private SetFontHeaderOp tableMap = null;

  public GlyphResolver(FontProgram program, OpenTypeFont font, OpenTypeFont2 font2) {
    super(null, font, font2);
    this.program = program;
    // Throws ClassCastException unless the program's header is a BytesEntry.
    charStringData = new CharStringData(((FontProgram.BytesEntry)program.getHeader()).getBytes());
    // The cache is presized to the glyph table count but starts with no tokens.
    charStringCache = new SetFontHeaderOp(program.getGlyphTables().size());
    tableMap = program.getGlyphTables();
  }

  @Override
  public ParseToken getHeaderData() {
    return charStringData;
  }

  @Override
  public ParseToken getGlyphData(int index) {
    // A miss for an index absent from tableMap is not cached, so the lookup repeats on every call.
    ParseToken token = (ParseToken) charStringCache.get_Item(index);
    if (token == null) {
      // Built on first request, then cached
      if (tableMap.containsKey(index)) {
        token = new CharStringData(((FontProgram.ShortBlockEntry) tableMap.get_Item(index)).getData());
        charStringCache.set_Item(index, token);
      }
    }
    return token;
  }
}
