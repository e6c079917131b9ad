/*
 * Holds the integer playback mode that the video writers read.
 */
package com.belvovio.comparison.internal.shapes;

class PlaybackState extends FlagHolder {
   private int mode;

   public int getMode() {
      return mode;
   }

   public void setMode(int value) {
      mode = value;
   }
}
