/*
 * Lets HtmlHandler.LINE_BREAK process the builder, then adds a break element to the context when
 * the current token has type 2.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

class LineBreakStep extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        HtmlHandler.LINE_BREAK.process(builder);
        // The token type is read after LINE_BREAK has run, so any token movement inside that
        // handler changes this check.
        if (builder.getState().currentToken().getType() == 2) {
            builder.getContext().addElement(MarkdownElement.BREAK_TYPE);
        }
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
