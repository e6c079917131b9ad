package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

class DuplexModeNames {
   /**
    * Position in this list identifies each duplex mode name, so keep the order.
    */
   private static final NameIndex duplexModes = new NameIndex("Simplex", "DuplexFlipShortEdge", "DuplexFlipLongEdge");
}
