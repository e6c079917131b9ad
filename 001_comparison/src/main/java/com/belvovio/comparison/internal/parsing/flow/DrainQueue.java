/*
 * Pops the builder's context until isEmpty reports true, leaving it empty; an already empty
 * context is left as it is.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class DrainQueue extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        while (!builder.getContext().isEmpty()) {
            builder.getContext().pop();
        }

    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
