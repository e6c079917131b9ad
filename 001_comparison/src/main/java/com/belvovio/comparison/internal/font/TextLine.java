/*
 * Holds one line produced by TextWrapper.nextLine: its TextLayout, an optional second layout of
 * the same range built without the paragraph's last character, the line's stacking offset and its
 * text. Metrics and positions are read live from the owning wrapper's format, box size and insets.
 * In horizontal text, getBaselineY gives the offset along the line and getBaselineX the baseline's
 * distance down the box. draw adds these to the caller's origin, and for vertical text it swaps
 * them into the rotated frame.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.core.platform.bridge.system.ShapeMerger;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;

public final class TextLine {
   TextLayout layout;
   /**
    * Non-null only when the wrapper's isCalibriLayout held as the line was built; it comes from
    * the measurer that omits the paragraph's final space.
    */
   TextLayout secondaryLayout;
   /**
    * Sum of the scaled heights of every line the wrapper placed before this one, across
    * paragraphs.
    */
   float yOffset;
   TextWrapper wrapper;
   String text;

   TextLine(TextLayout layout, TextLayout secondaryLayout, TextWrapper wrapper, float yOffset, String text) {
      this.layout = layout;
      this.secondaryLayout = secondaryLayout;
      this.wrapper = wrapper;
      this.yOffset = yOffset;
      this.text = text;
   }

   public String getText() {
      return this.text;
   }

   public TextLayout getLayout() {
      return this.layout;
   }

   public float getYOffset() {
      return this.yOffset;
   }

   /**
    * Line width passed through the wrapper's addPadding.
    */
   public float getPaddedWidth() {
      return this.wrapper.getPaddedWidth(this.getWidth());
   }

   float getLeftInset() {
      return this.wrapper.getLeftInset(this.getWidth());
   }

   float getRightInset() {
      return this.wrapper.getRightInset(this.getWidth());
   }

   public float getAscent() {
      // isCalibriLayout is evaluated on the wrapper at call time, and secondaryLayout is set only
      // if that test held while this line was laid out.
      return this.wrapper.isCalibriLayout() ? this.secondaryLayout.getAscent() : this.layout.getAscent();
   }

   public float getDescent() {
      return this.layout.getDescent();
   }

   public float getLeading() {
      return this.layout.getLeading();
   }

   /**
    * For vertical text, the aligned offset along the column; for horizontal text, the baseline's
    * distance from the top of the box, which is yOffset plus ascent.
    */
   public float getBaselineX() {
      float x;
      if (this.wrapper.getFormat().isVertical()) {
         // For vertical text the box height is the length available along the column; NaN counts
         // as 0, so alignment then works from the origin.
         float width = this.wrapper.getHeight();
         if (ShapeMerger.isNaN(width)) {
            width = 0.0F;
         }

         switch(this.wrapper.getFormat().getAlignment()) {
         // Case 1 centres the line: a box of 100 and a line width of 40 give (100 − 40) / 2 = 30.
         case 1:
            x = (width - this.getWidth()) / 2.0F;
            break;
         case 2:
            // Case 2 ends the visible text at the far edge, less the right inset.
            x = width - this.layout.getVisibleAdvance() - this.getRightInset();
            break;
         default:
            x = this.getLeftInset();
         }
      } else {
         x = this.getYOffset() + this.getAscent();
      }

      return x;
   }

   public float getBaselineY() {
      float width = this.wrapper.getWidth();
      if (ShapeMerger.isNaN(width)) {
         width = 0.0F;
      }

      float y;
      if (this.wrapper.getFormat().isVertical()) {
         if (this.wrapper.getFormat().isRightToLeft()) {
            // Right-to-left columns count inward from the right edge of the box.
            y = width - this.getYOffset() - this.getAscent();
         } else {
            y = this.getYOffset() + this.getLeading() + this.getDescent();
         }
      } else {
         switch(this.wrapper.getFormat().getAlignment()) {
         case 1:
            y = (width - this.getWidth()) / 2.0F;
            break;
         case 2:
            // For right-to-left text, case 2 places the line at the right inset. For left-to-right
            // text it ends the visible text at the far edge: width 200, visible advance 50 and
            // left inset 2.13 give 147.87.
            if (this.wrapper.getFormat().isRightToLeft()) {
               y = this.getRightInset();
            } else {
               y = width - this.layout.getVisibleAdvance() - this.getLeftInset();
            }
            break;
         default:
            // The default case right-aligns right-to-left text. Otherwise it places the line at 0
            // when alignment is suppressed, else at the left inset.
            if (this.wrapper.getFormat().isRightToLeft()) {
               y = width - this.layout.getVisibleAdvance() - this.getLeftInset();
            } else if (this.wrapper.isSuppressAlignment()) {
               y = 0.0F;
            } else {
               y = this.getLeftInset();
            }
         }
      }

      return y;
   }

   /**
    * Same choice as getWidth's ordinary branch, but measured on secondaryLayout.
    */
   private float getAdvanceWidth() {
      return this.wrapper.getFormat().isMeasureTrailingSpaces() && !(this.wrapper.getFormat().isRightToLeft() ^ this.wrapper.getFormat().getAlignment() == 2) ? this.secondaryLayout.getAdvance() : this.secondaryLayout.getVisibleAdvance();
   }

   /**
    * The full advance, trailing spaces included, is used only when trailing spaces are measured
    * and (right-to-left XOR alignment 2) is false. So left-to-right text with alignment 2, or
    * right-to-left text with any other alignment, uses the visible advance.
    */
   public float getWidth() {
      if (this.wrapper.isCalibriLayout()) {
         return this.getAdvanceWidth();
      } else {
         return this.wrapper.getFormat().isMeasureTrailingSpaces() && !(this.wrapper.getFormat().isRightToLeft() ^ this.wrapper.getFormat().getAlignment() == 2) ? this.layout.getAdvance() : this.layout.getVisibleAdvance();
      }
   }

   /**
    * getTransform rotates vertical text a quarter turn, which maps (u, v) to (−v, u). Passing u =
    * y ± baseline X and v = −(x + baseline Y) therefore lands the line at x + baseline Y, y ±
    * baseline X; the sign is negative for typographic formats.
    */
   public void draw(Graphics2D graphics, float x, float y) {
      if (this.wrapper.getFormat().isVertical()) {
         this.layout.draw(graphics, y + (this.wrapper.getFormat().isTypographic() ? -this.getBaselineX() : this.getBaselineX()), -(x + this.getBaselineY()));
      } else {
         // Horizontal text: baseline Y is the offset along the line and baseline X the distance
         // down to the baseline.
         this.layout.draw(graphics, x + this.getBaselineY(), y + this.getBaselineX());
      }

   }
}
