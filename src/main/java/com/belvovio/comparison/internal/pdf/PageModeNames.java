/*
 * Holds a private KeyIndex of six page mode names in a fixed order.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class PageModeNames {
   private static final KeyIndex pageModes = new KeyIndex("UseNone", "UseOutlines", "UseThumbs", "FullScreen", "UseOC", "UseAttachments");
}
