/*
 * Forwards the builder to HtmlHandler.LIST; invoke casts its argument, so any other type throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

class ListStep extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        HtmlHandler.LIST.process(builder);
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
