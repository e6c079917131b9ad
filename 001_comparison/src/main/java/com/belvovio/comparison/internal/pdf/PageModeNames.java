package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

class PageModeNames {
   /**
    * Order matters: a lookup turns a page mode name into its position in this list.
    */
   private static final NameIndex pageModes = new NameIndex("UseNone", "UseOutlines", "UseThumbs", "FullScreen", "UseOC", "UseAttachments");
}
