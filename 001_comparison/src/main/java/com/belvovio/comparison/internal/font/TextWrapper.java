/*
 * Breaks a string into laid-out lines for a box of given width and height, returning one line per
 * nextLine call and null once the text or the space runs out. nextLine cuts the next paragraph up
 * to and including lineSeparator and builds an AttributedString and a TextMeasurer for it.
 * layoutLine then picks a break index, moves it back to a word boundary, builds the TextLayout and
 * advances yOffset. The cursor fields paragraphOffset, paragraphLength, lineStart, currentLine,
 * measurer and yOffset are shared by these two methods and read by TextLine, so lines must be
 * taken in order.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.core.platform.bridge.system.EnvironmentInfo;
import com.belvovio.comparison.internal.core.platform.bridge.system.PropertyWriter;
import com.belvovio.comparison.internal.c.a.b.a.geometry.Canvas2;
import com.belvovio.comparison.internal.core.platform.bridge.system.drawing.TextFont;
import com.belvovio.comparison.internal.core.platform.bridge.system.drawing.TextFontFamily;
import com.belvovio.comparison.internal.font.TextFormat;
import com.belvovio.comparison.internal.core.platform.bridge.system.drawing.drawing2d.TransformMatrix;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public final class TextWrapper {
   /**
    * Box extent: in horizontal text the width limits line length and the height limits stacking,
    * and vertical formats swap the two.
    */
   float width;
   float height;
   TextFormat format;
   FontRenderContext fontRenderContext;
   String text;
   String currentLine;
   TextFont font;
   float scaledFontSize;
   Canvas2 layoutEngine;
   int fontUnit;
   /**
    * When true, TextLine places default-aligned left-to-right lines at offset 0 instead of the
    * left inset.
    */
   boolean suppressAlignment = false;
   // Paragraph separator; falls back to "\n" when the platform newline is empty or ends with '\n'.
   static String lineSeparator = (EnvironmentInfo.newLine == null || EnvironmentInfo.newLine.length() == 0 || EnvironmentInfo.newLine.charAt(EnvironmentInfo.newLine.length() - 1) == '\n') ? "\n" : EnvironmentInfo.newLine;
   /**
    * Rotation by π/2 radians, a quarter turn, returned by getTransform for vertical text; it is
    * one static instance shared by all wrappers.
    */
   static AffineTransform rotateTransform = AffineTransform.getRotateInstance(1.5707963267948966D);
   /**
    * Built per paragraph by nextLine over currentLine; it stays null until the first nextLine
    * call.
    */
   private TextMeasurer measurer;
   /**
    * Measures the paragraph minus its last character; it is rebuilt only when isCalibriLayout
    * holds for a new paragraph.
    */
   private TextMeasurer trimmedMeasurer;
   private int paragraphOffset = 0;
   /**
    * Start of the next line, as an index into currentLine.
    */
   private int lineStart = 0;
   private int paragraphLength = 0;
   /**
    * Total scaled height of the lines placed so far. It is never reset between paragraphs, so the
    * space limit covers the whole text.
    */
   private float yOffset = 0.0F;
   /**
    * 0 disables wrapping, which routes every getLineBreakIndex search to the measurer.
    */
   private int wrapMode = 0;
   /**
    * layoutLine treats break widths at or above this value as unlimited.
    */
   private static int maxWidthSentinel = 999999;
   /**
    * Font attributes built on the first non-empty createAttributedString call and reused for every
    * later paragraph.
    */
   Map<TextAttribute, Object> attributes = null;

   /**
    * Delegates with the font's own unit, alignment not suppressed and wrapMode 0, so the
    * layout-engine break search is off.
    */
   public TextWrapper(Canvas2 layoutEngine, String text, TextFont textFont, FontRenderContext fontRenderContext, TextFormat paragraphFormat, float width, float height) {
      this(layoutEngine, text, textFont, textFont != null ? textFont.getUnit() : 0, fontRenderContext, paragraphFormat, width, height, false, 0);
   }

   public TextWrapper(Canvas2 layoutEngine, String text, TextFont textFont, FontRenderContext fontRenderContext, TextFormat paragraphFormat, float width, float height, int wrapMode) {
      this(layoutEngine, text, textFont, textFont != null ? textFont.getUnit() : 0, fontRenderContext, paragraphFormat, width, height, false, wrapMode);
   }

   public TextWrapper(Canvas2 layoutEngine, String text, TextFont textFont, int unit, FontRenderContext fontRenderContext, TextFormat paragraphFormat, float width, float height, boolean suppressAlignment, int wrapMode) {
      if (textFont == null) {
         throw new ArgumentNullException2("Value of 'font' cannot be null");
      } else {
         // A null format becomes a default TextFormat, so later format reads need no null test.
         this.format = paragraphFormat != null ? paragraphFormat : new TextFormat();
         this.suppressAlignment = suppressAlignment;
         this.font = textFont;
         // U+FFFF is CharacterIterator.DONE, so a literal one would read as end of text to the
         // iterator behind TextMeasurer; each is swapped for U+FFFE first.
         this.text = text != null ? text.replaceAll("\uffff", "\ufffe") : "";
         this.fontRenderContext = fontRenderContext;
         TextFontFamily metric = textFont.getFamily();
         // Example: size 10 with 800 ascent units out of a 1000-unit em gives 8.
         this.scaledFontSize = textFont.getSize() * metric.getAscentUnits(textFont.getStyle()) / metric.getEmUnits(textFont.getStyle());
         this.width = width;
         this.height = height;
         this.layoutEngine = layoutEngine;
         this.fontUnit = unit;
         this.wrapMode = wrapMode;
      }
   }

   /**
    * Space for stacking lines: the box height, or the width for vertical text. Non-typographic
    * formats divide it by 1.08864, the factor that scaleLineHeight applies to line heights, so a
    * height of 100 gives about 91.86.
    */
   public float getSecondLineSpace() {
      float factor = 1.08864F;
      float space = this.format.isVertical() ? this.getWidth() : this.getHeight();
      if (this.format.isTypographic()) {
         return space;
      } else {
         return (this.format.isVertical() ? this.getWidth() : this.getHeight()) / factor;
      }
   }

   /**
    * Space along a line: the width, or the height for vertical text. Non-typographic formats undo
    * addPadding, so width 200 at font size 12 gives (200 − 0.463 × 12) / 1.028 ≈ 189.15.
    */
   public float getFirstLineSpace() {
      float factor = 1.028F;
      float space = this.format.isVertical() ? this.getHeight() : this.getWidth();
      if (this.format.isTypographic()) {
         return space;
      } else {
         return ((this.format.isVertical() ? this.getHeight() : this.getWidth()) - 0.463F * this.getFontSize()) / factor;
      }
   }

   float getWidth() {
      return this.width;
   }

   float getHeight() {
      return this.height;
   }

   TextFormat getFormat() {
      return this.format;
   }

   boolean isSuppressAlignment() {
      return this.suppressAlignment;
   }

   /**
    * Zero for typographic formats. Otherwise fontSize × (0.19 − ln(fontSize)^0.25 / 100), with the
    * log term applied only when ln(fontSize) > 1; size 12 gives 12 × 0.17744 ≈ 2.13.
    */
   public static float computeAscentOffset(TextFormat paragraphFormat, double fontSize, double extent) {
      return paragraphFormat.isTypographic() ? 0.0F : (float)(fontSize * (0.19D - (Math.log(fontSize) > 1.0D ? Math.pow(Math.log(fontSize), 0.25D) / 100.0D : 0.0D)));
   }

   float getLeftInset(float height) {
      return computeAscentOffset(this.getFormat(), (double)this.getFontSize(), (double)height);
   }

   /**
    * Half the extra length that padding adds: 0 for typographic formats, else ((1.028h + 0.463 ×
    * size) − h) / 2. For h 50 at size 12 this gives (1.4 + 5.556) / 2 ≈ 3.48; TextLine uses it as
    * the right inset.
    */
   public static float computeBaseline(TextFormat paragraphFormat, FontRenderContext fontRenderContext, TextFont textFont, double stringHeight) {
      float adjustingConst = 0.463F;
      double linespaceConst = 1.028F;
      double v1 = paragraphFormat.isTypographic() ? stringHeight : linespaceConst * stringHeight + adjustingConst * textFont.getSize();
      return ((float)(v1 - stringHeight)) / 2.0F;
   }

   public static float measureGlyph(TextFormat paragraphFormat, char c, FontRenderContext fontRenderContext, TextFont textFont, double stringWidth) {
      double digitMaxWidth = TextFont.toAwtFont(textFont).getMaxCharBounds(fontRenderContext).getWidth();
      double glyphWidth = TextFont.toAwtFont(textFont).getStringBounds(new char[]{c}, 0, 1, fontRenderContext).getWidth();
      double sizeLog = Math.log(textFont.getSize());
      double sizeFactor = 0.19D - (sizeLog > 1.0D ? Math.pow(sizeLog, 0.25D) / 100.0D : 0.0D);
      double widthLog = Math.log(digitMaxWidth);
      double widthFactor = 0.15D - (widthLog > 1.0D ? Math.pow(widthLog, 0.25D) / 100.0D : 0.0D);
      double meshConst = 0.0536D;
      return (float)(meshConst * 0.25D * glyphWidth + widthFactor * (meshConst * 0.0D) + sizeFactor * (meshConst * 41.2D) + stringWidth * (meshConst * 0.15D));
   }

   float getRightInset(float height) {
      return computeBaseline(this.getFormat(), this.fontRenderContext, this.font, (double)height);
   }

   /**
    * Unless the format is typographic, a length becomes 1.028 × length + 0.463 × font size; 100 at
    * size 12 gives 108.356.
    */
   float addPadding(float height) {
      float adjustingConst = 0.463F;
      float linespaceConst = 1.028F;
      return this.getFormat().isTypographic() ? height : linespaceConst * height + adjustingConst * this.getFontSize();
   }

   float getPaddedWidth(float width) {
      return this.addPadding(width);
   }

   /**
    * Unless the format is typographic, a line height grows by 1.08864: ascent 10 plus descent 3
    * gives 14.152.
    */
   float scaleLineHeight(float height) {
      float factor = 1.08864F;
      return this.getFormat().isTypographic() ? height : factor * height;
   }

   float getFontSize() {
      return this.font.getNativeFont().getSize2D();
   }

   public int getParagraphOffset() {
      return this.paragraphOffset;
   }

   int getParagraphLength() {
      return this.paragraphLength;
   }

   public float getYOffset() {
      return this.yOffset;
   }

   /**
    * Identity for horizontal text and the shared quarter-turn for vertical text; TextLine.draw
    * positions vertical lines for that frame.
    */
   public AffineTransform getTransform() {
      return !this.getFormat().isVertical() ? TransformMatrix.DEFAULT.toAffineTransform() : rotateTransform;
   }

   // Break position from raw glyph advances, used when the measurer fails.
   private int findFallbackBreak(float effectiveWidth) {
      int fallback;
      float totalLength = 0.0F;
      GlyphVector gv = TextFont.toAwtFont(this.font).createGlyphVector(this.fontRenderContext, this.text);

      // The result is a count from lineStart, taken at the first '\n' or at the first glyph whose
      // own advance exceeds the width. totalLength only separates an all-zero run, which yields 0,
      // from text that fits, which yields the rest.
      for(int i = this.lineStart; i < this.text.length(); ++i) {
         if (this.text.charAt(i) == '\n') {
            return i - this.lineStart;
         }

         float advance = gv.getGlyphMetrics(i).getAdvanceX();
         totalLength += advance;
         if (advance > effectiveWidth) {
            return i - this.lineStart < 0 ? 0 : i - this.lineStart;
         }
      }

      if (totalLength == 0.0F) {
         fallback = 0;
      } else {
         fallback = this.text.length() - this.lineStart;
      }

      return fallback;
   }

   public int getLineBreakIndex(int lineStart, float effectiveWidth) {
      return this.getLineBreakIndex(this.text, lineStart, effectiveWidth);
   }

   /**
    * Returns an end index into text. The engine path needs a layout engine, wrapping enabled, a
    * typographic format and no tab. It measures ever-longer prefixes from lineStart and stops at
    * the first one wider than effectiveWidth; if none is wider it returns text.length(). Every
    * other case asks the measurer, which needs nextLine to have run.
    */
   public int getLineBreakIndex(String text, int lineStart, float effectiveWidth) {
      if (this.layoutEngine != null && !this.isWrapDisabled() && this.format != null && this.format.isTypographic() && !text.contains("\t")) {
         int l = text.length();
         int k = lineStart;
         String t = null;

         while(k < text.length()) {
            // A newline ends the line and stays on it, so the break falls just after it.
            if (text.charAt(k) == '\n') {
               l = k + 1;
               break;
            }

            t = text.substring(lineStart, k + 1);
            if (this.layoutEngine.measureString(t, this.font, Integer.MAX_VALUE, this.format).getSize().getWidth() > effectiveWidth) {
               l = k;
               // If even the first character overflows, it is kept so the line still advances:
               // lineStart 4 overflowing at k 4 returns 5.
               if (k == lineStart) {
                  ++l;
               }
               break;
            }

            ++k;
         }

         return l;
      } else {
         return this.measurer.getLineBreakIndex(lineStart, effectiveWidth);
      }
   }

   /**
    * True only when the font name matches that literal ignoring case, trailing spaces are
    * measured, the format is typographic, the paragraph is longer than one character and
    * currentLine ends in a space. It reads currentLine, so its answer can change with each
    * paragraph.
    */
   boolean isCalibriLayout() {
      return this.font.getName().equalsIgnoreCase("Calibri") && this.format != null && this.format.isMeasureTrailingSpaces() && this.format.isTypographic() && this.getParagraphLength() > 1 && this.currentLine.endsWith(" ");
   }

   boolean isWrapDisabled() {
      return this.wrapMode == 0;
   }

   /**
    * Lays out the next line of the current paragraph from lineStart, or returns null; it is
    * reached only through nextLine.
    */
   private TextLine layoutLine() {
      // Layout stops once yOffset reaches the stacking space, and a space of zero or less means no
      // limit. On stopping, paragraphOffset moves forward by lineStart.
      if (!(this.yOffset >= this.getSecondLineSpace() && this.getSecondLineSpace() > 0.0F)) {
         float effectiveWidth = this.getWidth();
         // A finite horizontal width loses the ascent offset, so 200 at size 12 becomes about
         // 197.87.
         if (effectiveWidth != Float.POSITIVE_INFINITY && (this.format == null || !this.format.isVertical())) {
            effectiveWidth -= computeAscentOffset(this.format == null ? new TextFormat() : this.format, (double)this.font.getSize(), (double)this.getFirstLineSpace());
         }

         int lineBreakIndex = this.paragraphLength;
         if (this.format != null && this.format.isVertical()) {
            // Vertical lines break against the box height. A zero stacking space or an infinite
            // width gives a value above maxWidthSentinel, which sends the search straight to the
            // measurer.
            float lineBreakParam = this.getSecondLineSpace() != 0.0F && effectiveWidth != Float.POSITIVE_INFINITY ? this.getHeight() : 2.1474836E9F;

            try {
               if (lineBreakParam >= (float)maxWidthSentinel) {
                  lineBreakIndex = this.measurer.getLineBreakIndex(this.lineStart, lineBreakParam);
               } else {
                  lineBreakIndex = this.getLineBreakIndex(this.currentLine, this.lineStart, lineBreakParam);
               }
            } catch (ArrayIndexOutOfBoundsException e) {
               // If the break search throws ArrayIndexOutOfBoundsException, the glyph-advance scan
               // supplies the break instead.
               lineBreakIndex = this.findFallbackBreak(lineBreakParam);
            }
         } else {
            float lineBreakParamx = this.getFirstLineSpace() != 0.0F && effectiveWidth != Float.POSITIVE_INFINITY ? effectiveWidth : 2.1474836E9F;

            try {
               // With unlimited width, the break falls at currentLine's first '\n', otherwise the
               // whole paragraph becomes one line.
               if (lineBreakParamx >= (float)maxWidthSentinel) {
                  int n = this.currentLine.indexOf("\n");
                  if (n >= 0) {
                     lineBreakIndex = n;
                  }
               } else {
                  lineBreakIndex = this.getLineBreakIndex(this.currentLine, this.lineStart, lineBreakParamx);
               }
            } catch (ArrayIndexOutOfBoundsException e) {
               lineBreakIndex = this.findFallbackBreak(lineBreakParamx);
            }
         }

         // Move a mid-paragraph break back so it does not split a word.
         if (lineBreakIndex < this.paragraphLength) {
            int n;
            // The loop walks back over letters, digits, punctuation and symbols. The break moves
            // only if a non-word character lies after lineStart; otherwise the word is split. For
            // paragraph "hello world" with break 8, n stops at the space at 5 and the break
            // becomes 6, keeping the space on the first line.
            for(n = lineBreakIndex; n >= this.lineStart && (PropertyWriter.isLetterOrDigit(this.text, this.paragraphOffset + n) || PropertyWriter.isPunctuation(this.text, this.paragraphOffset + n) || PropertyWriter.isSymbol(this.text, this.paragraphOffset + n)); --n) {
            }

            if (n > this.lineStart) {
               lineBreakIndex = n + (this.text.charAt(this.paragraphOffset + n) == ' ' ? 1 : 0);
            }
         }

         TextLayout secondaryLayout = null;

         TextLayout layout;
         try {
            // A break at or before lineStart would make an empty line, so null is returned
            // instead.
            if (this.lineStart >= lineBreakIndex) {
               return null;
            }

            layout = this.measurer.getLayout(this.lineStart, lineBreakIndex);
            if (this.isCalibriLayout()) {
               // The trimmed measurer is one character shorter, so a break at the paragraph end is
               // pulled back by one.
               secondaryLayout = this.trimmedMeasurer.getLayout(this.lineStart, lineBreakIndex == this.paragraphLength ? lineBreakIndex - 1 : lineBreakIndex);
            }
         } catch (NullPointerException e) {
            return null;
         } catch (IllegalArgumentException e) {
            return null;
         }

         TextLine line = new TextLine(layout, secondaryLayout, this, this.yOffset, this.currentLine.substring(this.lineStart, lineBreakIndex));
         // The height comes from secondaryLayout when isCalibriLayout holds, else from the line's
         // own metrics, and is then scaled.
         float height = this.scaleLineHeight(this.isCalibriLayout() ? secondaryLayout.getAscent() + secondaryLayout.getDescent() : line.getAscent() + line.getDescent());
         // With both line limit and clipping set, a line that would cross the stacking space is
         // dropped rather than placed partly.
         if (this.getFormat().isLineLimit() && this.getFormat().isClipping() && this.yOffset + height > this.getSecondLineSpace() && this.getSecondLineSpace() > 0.0F) {
            this.paragraphOffset += this.lineStart;
            return null;
         } else {
            this.yOffset += height;
            // The next line starts after the break, past any whitespace, so following whitespace
            // never opens a line.
            this.lineStart = lineBreakIndex;

            TextLine nextLine;
            for(nextLine = line; this.lineStart < this.paragraphLength && PropertyWriter.isWhiteSpace(this.text, this.paragraphOffset + this.lineStart); ++this.lineStart) {
            }

            return nextLine;
         }
      } else {
         this.paragraphOffset += this.lineStart;
         return null;
      }
   }

   /**
    * Returns an AttributedString carrying the font attributes, except that empty text gets none.
    * The map is built from the font on the first non-empty call and reused afterwards.
    */
   private AttributedString createAttributedString(String text) {
      AttributedString attributedString = new AttributedString(text);
      if (text.length() == 0) {
         return attributedString;
      } else if (this.attributes != null) {
         attributedString.addAttributes(this.attributes, 0, text.length());
         return attributedString;
      } else {
         this.attributes = new HashMap();
         this.attributes.put(TextAttribute.FONT, this.font.getNativeFont());
         // Style bits map as follows: 4 sets underline, 8 strikethrough, 2 oblique posture (else
         // regular) and 1 bold.
         if ((this.font.getStyle() & 4) != 0) {
            this.attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
         }

         if ((this.font.getStyle() & 8) != 0) {
            this.attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
         }

         if ((this.font.getStyle() & 2) != 0) {
            this.attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
         } else {
            this.attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
         }

         if ((this.font.getStyle() & 1) != 0) {
            this.attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
         }

         this.attributes.put(TextAttribute.CHAR_REPLACEMENT, null);
         this.attributes.put(TextAttribute.FAMILY, TextFont.toAwtFont(this.font).getFamily());
         this.attributes.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
         this.attributes.put(TextAttribute.SIZE, TextFont.toAwtFont(this.font).getSize());
         this.attributes.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
         // Run direction is fixed left-to-right and justification full, whatever the format says.
         this.attributes.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
         attributedString.addAttributes(this.attributes, 0, text.length());
         return attributedString;
      }
   }

   /**
    * Returns the next line, or null when the text ends or layoutLine stops. While the current
    * paragraph has text left and wrapping is allowed, it lays out another line. Otherwise it skips
    * the rest of the paragraph and starts the next, so with isNoWrap only the first line of each
    * paragraph appears. Empty text returns null on the first call.
    */
   public TextLine nextLine() {
      if (this.lineStart < this.paragraphLength && !this.getFormat().isNoWrap()) {
         return this.layoutLine();
      } else {
         this.paragraphOffset += this.paragraphLength;
         if (this.paragraphOffset >= this.text.length()) {
            return null;
         } else {
            // The paragraph keeps its separator: with text "ab\ncd" and separator "\n", the first
            // paragraph is "ab\n" (length 3) and the next starts at offset 3 as "cd".
            int laIndex = this.text.indexOf(lineSeparator, this.paragraphOffset);
            if (laIndex >= 0) {
               this.currentLine = this.text.substring(this.paragraphOffset, this.paragraphOffset + (laIndex - this.paragraphOffset + lineSeparator.length()));
            } else {
               this.currentLine = this.text.substring(this.paragraphOffset);
            }

            this.paragraphLength = this.currentLine.length();
            this.lineStart = 0;
            AttributedString attributedString = this.createAttributedString(this.currentLine);
            // The trimmed measurer drops the trailing space that isCalibriLayout requires.
            if (this.isCalibriLayout()) {
               String subStr = this.currentLine.substring(0, this.currentLine.length() - 1);
               AttributedCharacterIterator subIterator = this.createAttributedString(subStr).getIterator();
               this.trimmedMeasurer = new TextMeasurer(subIterator, this.fontRenderContext);
            }

            AttributedCharacterIterator iterator = attributedString.getIterator();
            this.measurer = new TextMeasurer(iterator, this.fontRenderContext);
            return this.layoutLine();
         }
      }
   }
}
