/*
 * Font cache whose dispose drops its map, so a later getFont or contains call throws
 * NullPointerException.
 */
package com.belvovio.comparison.internal.font;

public final class ReleasableFontCache extends FontCacheBase {
   @Override
   public void dispose() {
      this.fontsByName = null;
   }
}
