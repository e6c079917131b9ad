/*
 * Only pushes a TextState for the current element and consumes no tokens, leaving the line's
 * tokens unread.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.states.TextState;

class TextNodeHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        data.getContext().pushState(new TextState(data.getContext().getCurrentElement()));
    }
}
