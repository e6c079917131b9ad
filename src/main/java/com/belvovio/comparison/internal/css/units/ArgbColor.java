/*
 * A colour stored as packed alpha, red, green and blue in a long, with flag bits, an optional
 * known-colour index and a cached name. Colours built from components carry the ARGB flag. A known
 * colour whose stored value is zero gets it from LineReader the first time getArgb runs. equals
 * compares raw fields and names, while isEquivalent compares the resolved value and the named,
 * system and empty states.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.EnumHelper;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.ColorScheme;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.UnsupportedTypeException;

@Struct public class ArgbColor extends ValueType {
   private long argb;
   /**
    * Bit set, as registered in ColorFlags: 0 is empty, 1 known, 2 ARGB, 4 named and 8 system.
    */
   short flags;
   short knownColor;
   String name;
   /**
    * It has no flags, so isEmpty is true for it.
    */
   public static ArgbColor empty = new ArgbColor();

   public java.awt.Color toAwtColor() {
      // The byte getters are signed, so each is masked with 255 to give the 0 to 255 range
      // java.awt.Color expects; a red byte of -1 becomes 255.
      return new java.awt.Color(this.getR() & '\377', this.getG() & '\377', this.getB() & '\377', this.getA() & '\377');
   }

   static ArgbColor namedColor(int alpha, int red, int green, int blue, String name, int knownColor) {
         ArgbColor color = ArgbColor.fromRgba(alpha, red, green, blue).copy();
         // Known | Named
         color.flags = 5;
         color.name = LineReader.getName(knownColor);
         color.knownColor = (short)knownColor;
         return color;
   }

   static ArgbColor systemColor(int alpha, int red, int green, int blue, String name, int knownColor) {
         ArgbColor color = namedColor(alpha, red, green, blue, name, knownColor).copy();
         // System
         color.flags |= 8;
         return color;
   }

   public String getName() {
      if (this.name == null) {
            // Named or known colours look their name up by index, and any other colour caches a
            // hexadecimal form of its packed value.
            if (this.isNamedColor()) {
               this.name = LineReader.lookupName(this.knownColor);
            } else {
               this.name = StringUtils.format("{0:x}", this.toArgb());
            }
         }

      return this.name;
   }

   public boolean isKnownColor() {
      return (this.flags & 1) != 0;
   }

   public boolean isSystemColor() {
      return (this.flags & 8) != 0;
   }

   public boolean isNamedColor() {
      // The mask 5 covers both the Known and the Named bit, so a colour with either bit counts as
      // named.
      return (this.flags & 5) != 0;
   }

   public long getArgb() {
      // A known colour may be stored with no value. It is then resolved once from its index,
      // masked to the low 32 bits, and cached.
      if (this.argb == 0L && this.isKnownColor()) {
         this.argb = LineReader.fromKnownColor(this.knownColor).toArgb() & 4294967295L;
         }

      return this.argb;
      }

   public void setArgb(long value) {
      this.argb = value;
   }

   public static ArgbColor fromRgb(int r, int g, int b) {
      return fromRgba(255, r, g, b);
   }

   public static ArgbColor fromRgba(int a, int r, int g, int b) {
      validateArgb(a, r, g, b);
         ArgbColor argbColor = new ArgbColor();
         argbColor.flags = 2;
         // The sum is an int, so for alpha of 128 or more it is negative and widens to a negative
         // long. The component getters mask each byte, so the channels still read back correctly;
         // with alpha 255, getA() & 255 is 255.
         argbColor.setArgb((a << 24) + (r << 16) + (g << 8) + b);
         return argbColor;
      }

   public int toArgb() {
      return (int)this.getArgb();
   }

   public static ArgbColor fromArgbValue(int value) {
      // Unsigned shifts split the int into its four bytes; 0x80FF0000 gives alpha 128, red 255,
      // green 0 and blue 0.
      return fromRgba(value >>> 24 & 255, value >>> 16 & 255, value >>> 8 & 255, value & 255);
   }

   public static boolean isEquivalent(ArgbColor color1, ArgbColor color2) {
      // Names are compared only when both colours are named, because the check before that has
      // already made their named states equal.
      if (color1.getArgb() != color2.getArgb()) {
      return false;
      } else if (color1.isNamedColor() != color2.isNamedColor()) {
   return false;
      } else if (color1.isSystemColor() != color2.isSystemColor()) {
      return false;
      } else if (color1.isEmpty() != color2.isEmpty()) {
               return false;
      } else {
         return !color1.isNamedColor() || StringUtils.areEqual(color1.getName(), color2.getName());
         }
      }

   public static boolean isNotEquivalent(ArgbColor color1, ArgbColor color2) {
      return !isEquivalent(color1, color2);
   }

   public boolean isEmpty() {
      return this.flags == 0;
   }

   public byte getA() {
      return (byte)((int)(this.getArgb() >> 24 & 255L));
   }

   public byte getR() {
      return (byte)((int)(this.getArgb() >> 16 & 255L));
   }

   public byte getG() {
      return (byte)((int)(this.getArgb() >> 8 & 255L));
   }

   public byte getB() {
      return (byte)((int)(this.getArgb() & 255L));
   }

   @Override
   public int hashCode() {
      // Mixes the packed value with its high half, the flags and the shifted known index. Named
      // colours also mix in their name, because equals compares names.
      int hashCode = (int)(this.getArgb() ^ this.getArgb() >> 32 ^ this.flags ^ this.knownColor >> 16);
            if (this.isNamedColor()) {
               hashCode ^= this.getName().hashCode();
            }

            return hashCode;
   }

   @Override
   public String toString() {
      if (this.isEmpty()) {
         return "Color [Empty]";
      } else if (this.isNamedColor()) {
         return "Color [" + this.getName() + "]";
      } else {
         return StringUtils.format("Color [A={0}, R={1}, G={2}, B={3}]", this.getA() & 255, this.getR() & 255, this.getG() & 255, this.getB() & 255);
      }
   }

   private static void validateRgb(int r, int g, int b) {
      final int alpha = 0xFF; // 255
      if (r > alpha || r < 0) {
         throw argumentError(r, "red");
      }

      if (g > alpha || g < 0) {
         throw argumentError(g, "green");
      }

      if (b > alpha || b < 0) {
         throw argumentError(b, "blue");
      }
   }

   private static UnsupportedTypeException argumentError(int invalidValue, String paramName) {
      String detailedMessage = StringUtils.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.", invalidValue, paramName);
      return new UnsupportedTypeException(detailedMessage);
   }

   /**
    * Every channel must be 0 to 255. Alpha is checked first, then red, green and blue, and the
    * first bad value is reported with its parameter name.
    */
   private static void validateArgb(int a, int r, int g, int b) {
      if (a > 255 || a < 0) {
         throw argumentError(a, "alpha");
      }

      validateRgb(r, g, b);
   }

   public static ArgbColor defaultFill() {
      return LineReader.fromKnownColor(27);
   }

   public static ArgbColor defaultStroke() {
      return LineReader.fromKnownColor(35);
   }

   public static ArgbColor defaultText() {
      return LineReader.fromKnownColor(37);
   }

   public static ArgbColor defaultBackground() {
      return LineReader.fromKnownColor(164);
   }

   public void copyTo(ArgbColor target) {
      // Copies every field, including a name already cached, so the target is equal to this colour
      // under equals.
      target.argb = this.argb;
   target.flags = this.flags;
   target.knownColor = this.knownColor;
   target.name = this.name;
   }

   public ArgbColor copy() {
      ArgbColor colorCopy = new ArgbColor();
   copyTo(colorCopy);
   return colorCopy;
   }

   @Override
   public Object clone() {
      return copy();
   }

   private boolean sameFields(ArgbColor other) {
      // The name is compared through getName, so a name not cached yet still matches.
      return other.argb == this.argb && other.flags == this.flags && other.knownColor == this.knownColor && DomUtils.equals(other.getName(), this.getName());
   }

   @Override
   public boolean equals(Object obj) {
      // With assertions enabled, a null argument stops here; with them disabled, the check that
      // follows returns false.
      assert obj != null;
      if (DomUtils.referenceEquals(null, obj)) {
         return false;
      } else if (DomUtils.referenceEquals(this, obj)) {
         return true;
      } else if (!(obj instanceof ArgbColor)) {
         return false;
      } else {
         return this.sameFields((ArgbColor) obj);
      }
   }

   public static boolean isEqual(ArgbColor first, ArgbColor second) {
      return first.equals(second);
   }

   public static java.awt.Color toAwt(ArgbColor color) {
      return color == null ? null : color.toAwtColor();
   }

   @Override
   public Object Clone() {
      return copy();
   }

   @ColorScheme
   public static final class ColorFlags {
      static {
         EnumHelper.register(new EnumHelper.Definition(ColorFlags.class, Short.class) {
      {
         add("Empty", 0L);
         add("Known", 1L);
         add("ARGB", 2L);
         add("Named", 4L);
         add("System", 8L);
      }
   });
      }
   }
}
