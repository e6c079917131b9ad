package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

class PageLayoutNames {
   /**
    * Order fixes each page layout name's index, as with the other name lists.
    */
   private static final NameIndex pageLayouts = new NameIndex("SinglePage", "OneColumn", "TwoColumnLeft", "TwoColumnRight", "TwoPageLeft", "TwoPageRight");
}
