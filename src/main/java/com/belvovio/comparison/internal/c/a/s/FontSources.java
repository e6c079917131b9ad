/*
 * Exposes font folder paths and in-memory font byte arrays by returning the fields themselves.
 * Callers therefore share the arrays with this object.
 */
package com.belvovio.comparison.internal.c.a.s;

public class FontSources implements IFontSources {
   private String[] fontFolders;
   private byte[][] memoryFonts;

   @Override
   public final String[] getFontFolders() {
      return this.fontFolders;
   }

   @Override
   public final byte[][] getMemoryFonts() {
      return this.memoryFonts;
   }
}
