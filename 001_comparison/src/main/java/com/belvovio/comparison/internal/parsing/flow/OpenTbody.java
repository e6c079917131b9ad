/*
 * Creates an element named by TBODY_TYPE's qualified name through the builder's context, wraps it
 * in a NodeElement and pushes it as the new current block.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class OpenTbody extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        builder.getContext().pushBlock(
            new NodeElement(builder.getContext().createElement(MarkdownElement.TBODY_TYPE.getQualifiedName())));

    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
