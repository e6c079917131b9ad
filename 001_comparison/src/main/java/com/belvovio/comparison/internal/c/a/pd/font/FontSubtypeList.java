/*
 * Holds a list of FontSubtypeList entries, created with initial capacity 12, plus a static index
 * of four slash-prefixed font subtype names.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

final class FontSubtypeList {

    ItemList<FontSubtypeList> entries;
    private static final NameIndex SUBTYPE_NAMES = new NameIndex(new String[]{
            "/Type0", "/Type1", "/Type3", "/TrueType"});

    public FontSubtypeList() {
        entries = new ItemList<FontSubtypeList>(12);
    }
}
