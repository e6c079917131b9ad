/*
 * Presents a NameSource as a TextRecordData whose name is read from the source on each call and
 * whose order is always 0.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.naming.NameSource;

public class NamedItem implements TextRecordData {

    private NameSource source;

    public NamedItem(NameSource source) {
        this.source = source;
    }


    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getName() {
        return source.getNameValue();
    }
}
