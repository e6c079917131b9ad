/*
 * Adapts an HtmlHandler to the ButtonRecordData callback: invoke casts its argument to
 * ContentBuilder and forwards it to the handler's process. The handler field must be assigned
 * before invoke is called, since nothing here sets it.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.ButtonRecordData;

class CompositeHandler$1 extends ButtonRecordData {
    HtmlHandler handler;

    public void run(ContentBuilder builder) {
        this.handler.process(builder);
    }

    @Override
    public void invoke(Object arg) {
        run((ContentBuilder)arg);
    }
}
