/*
 * Output settings that also record an index, which is taken from the page options' size at
 * construction.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.output.PageOptions;

public class IndexedItem extends OutputSettings {

    private int index;

    final void setIndex(int value) {
        this.index = value;
    }

    IndexedItem(Context context, PageOptions pageOptions) {
        super(context, pageOptions);
        setIndex(pageOptions.getSize());
    }

}
