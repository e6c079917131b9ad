/*
 * Holds a private KeyIndex of six page layout names in a fixed order.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class PageLayoutNames {
   private static final KeyIndex pageLayouts = new KeyIndex("SinglePage", "OneColumn", "TwoColumnLeft", "TwoColumnRight", "TwoPageLeft", "TwoPageRight");
}
