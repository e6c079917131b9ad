/*
 * Hands the line to the shared FLUSH_ACTION callback instead of processing it here.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class ForwardingHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        FLUSH_ACTION.invoke(data);
    }
}
