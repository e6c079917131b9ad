/*
 * Exposes a font substitution rule as a source font, a destination font and a replace condition.
 * The condition is stored as a raw int, and no setters are declared here.
 */
package com.belvovio.comparison.internal.c.a.s;

public class FontSubstRule implements IFontSubstRule {
   private IFontData sourceFont;
   private IFontData destFont;
   /**
    * Raw int code; compare it with the codes FontSubstCondition registers.
    */
   private int replaceFontCondition;

   @Override
   public final IFontData getSourceFont() {
      return this.sourceFont;
   }

   @Override
   public final IFontData getDestFont() {
      return this.destFont;
   }

   @Override
   public final int getReplaceFontCondition() {
      return this.replaceFontCondition;
   }
}
