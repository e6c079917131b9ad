/*
 * Adds to IShapeOwner one enabled flag, which starts as true.
 */
package com.belvovio.comparison.internal.shapes;

class FlagHolder extends IShapeOwner {
   private boolean enabled = true;

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
