/*
 * Marks the shared LineScanState ended when the context's last child has no child nodes, then
 * moves the builder from phase 0 to phase 2.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class CheckEmptyLine extends ButtonRecordData {

    LineScanState scanState;

    public void execute(ContentBuilder builder) {
        // The whole chain is read without null checks, so the context must already have a last
        // child.
        if (scanState.getContext().getLastChild().getChildNodes().getLength() == 0) {
            scanState.setEnded(true);
        }

        // Initial -> NotFirstLine
        if (builder.getKind() == 0) {
            builder.setKind((byte) 2);
        }
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
