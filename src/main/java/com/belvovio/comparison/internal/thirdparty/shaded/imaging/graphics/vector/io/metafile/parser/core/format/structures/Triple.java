/*
 * Holds three ints set once by the constructor and exposed by read-only accessors, so an instance
 * never changes after creation.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.structures;

public class Triple {
   private int x;
   private int y;
   private int z;

   public Triple(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public int x() {
      return this.x;
   }

   public int y() {
      return this.y;
   }

   public int z() {
      return this.z;
   }
}
