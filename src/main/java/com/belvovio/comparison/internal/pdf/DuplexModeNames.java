/*
 * Holds a private KeyIndex of three duplex mode names in a fixed order.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class DuplexModeNames {
   private static final KeyIndex duplexModes = new KeyIndex("Simplex", "DuplexFlipShortEdge", "DuplexFlipLongEdge");
}
