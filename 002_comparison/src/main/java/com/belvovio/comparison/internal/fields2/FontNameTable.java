/*
 * Keeps two id-keyed maps, font names and charsets, filled together by setFont, which also
 * registers each entry with the FontTable2 given at construction; name lookups fall back on the
 * default id and charset lookups on Integer.MIN_VALUE.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.IntKeyMap;
import com.belvovio.comparison.internal.datetime.TextUtil;

final class FontNameTable {
   private FontTable2 document;
   private IntKeyMap fontNames;
   private IntKeyMap fontCharsets;
   private int defaultFontId;

   FontNameTable(FontTable2 document, int defaultFontId) {
      this.fontNames = new IntKeyMap();
      this.fontCharsets = new IntKeyMap();
      this.document = document;
      this.defaultFontId = defaultFontId;
   }

   final void setFont(int fontId, FontEntry entry) {
      if (fontId >= 0 && entry != null) {
         TextUtil.isValidName(entry.getName());
      }

      this.document.register(entry);
      this.fontNames.set(fontId, entry.getName());
      this.fontCharsets.set(fontId, entry.getCharset());
   }

   // Falls back to the default font, then registers Times New Roman under the requested id.
   final String getFontName(int fontId) {
      Object name;
      if ((name = this.fontNames.get(fontId)) == null) {
         name = this.fontNames.get(this.defaultFontId);
      }

      // Reached only when neither the requested id nor the default id has a name; storing the
      // fallback under the requested id makes later lookups of that id hit directly.
      if (name == null) {
         this.setFont(fontId, new FontEntry("Times New Roman"));
         name = this.fontNames.get(fontId);
      }

      return (String)name;
   }

   final int getFontCharset(int fontId) {
      Object charset;
      // Unlike getFontName, there is no default-id fallback here.
      return (charset = this.fontCharsets.get(fontId)) == null ? Integer.MIN_VALUE : (Integer)charset;
   }
}
