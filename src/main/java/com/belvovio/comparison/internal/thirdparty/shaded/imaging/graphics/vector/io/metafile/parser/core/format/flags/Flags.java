/*
 * Holds named integer bit values, each a power of two, for mask tests elsewhere; the fields are
 * public, static and not final, so any code can reassign them.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.flags;

public class Flags {
   public static int flag2 = 2;
   public static int flag4 = 4;
   public static int flag16 = 16;
   public static int flag128 = 128;
   public static int flag256 = 256;
   public static int flag512 = 512;
   public static int flag1024 = 1024;
   public static int flag2048 = 2048;
   public static int flag4096 = 4096;
   public static int flag8192 = 8192;
   /**
    * Equal to flag4096, so the two give the same result in any bit test.
    */
   public static int flag4096b = 4096;
}
