/*
 * Delegates the whole line to the shared PARAGRAPH handler without any handling of its own.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class CommentSkipHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        PARAGRAPH.process(data);
    }
}
