/*
 * Holds a private KeyIndex of two print scaling names.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class PrintScalingNames {
   private static final KeyIndex printScalings = new KeyIndex("AppDefault", "None");
}
