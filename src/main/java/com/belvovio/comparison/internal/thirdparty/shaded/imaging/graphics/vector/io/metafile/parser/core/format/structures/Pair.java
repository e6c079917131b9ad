/*
 * Holds two ints set by the constructor and read back through accessors, with no way to change
 * them afterward.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.structures;

public class Pair {
   private int x;
   private int y;

   public Pair(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public int x() {
      return this.x;
   }

   public int y() {
      return this.y;
   }
}
