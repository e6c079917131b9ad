package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

class PrintScalingNames {
   /**
    * Position in this list identifies each print scaling name, so keep the order.
    */
   private static final NameIndex printScalings = new NameIndex("AppDefault", "None");
}
