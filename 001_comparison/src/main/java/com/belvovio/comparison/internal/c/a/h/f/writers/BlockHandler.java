/*
 * Opens a new paragraph scope by pushing a StepSequence around a new paragraph element onto the
 * context, then hands the same builder to the shared PARAGRAPH handler.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.StepSequence;

class BlockHandler extends HtmlHandler {

    @Override
    public void process(ContentBuilder builder)
    {
        builder.getContext().push(new StepSequence(builder.getContext().createElement(MarkdownElement.PARAGRAPH_TYPE.getQualifiedName())));
        PARAGRAPH.process(builder);
    }
}
