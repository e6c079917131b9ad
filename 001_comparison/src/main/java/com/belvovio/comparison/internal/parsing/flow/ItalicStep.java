/*
 * Moves the builder from phase 2 to phase 1, leaves phases 0 and 1 as they are, and then hands the
 * builder to HtmlHandler.ITALIC.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

class ItalicStep extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        // NotFirstLine -> MetEmptyLine
        if (builder.getKind() == 2) {
            builder.setKind((byte) 1);
        }

        HtmlHandler.ITALIC.process(builder);
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
