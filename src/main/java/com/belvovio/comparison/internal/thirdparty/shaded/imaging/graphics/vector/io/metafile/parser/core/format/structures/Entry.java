/*
 * Holds two ints and four shorts set once by the constructor. No setter exists, so values stay
 * fixed after construction; s2 has no accessor.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.structures;

public class Entry {
   private int x;
   private int y;
   private short w;
   private short h;
   private short s1;
   private short s2;

   public Entry(int x, int y, short w, short h, short s1, short s2) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
      this.s1 = s1;
      this.s2 = s2;
   }

   public int x() {
      return this.x;
   }

   public int y() {
      return this.y;
   }

   public short w() {
      return this.w;
   }

   public short h() {
      return this.h;
   }

   public short s1() {
      return this.s1;
   }
}
