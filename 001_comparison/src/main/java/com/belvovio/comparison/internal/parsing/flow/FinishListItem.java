/*
 * Closes the current block: it clears the ended flag on the shared LineScanState and ends the
 * block. If the builder is in phase 1 it marks the state's context list tight, and then it resets
 * the phase to 0.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.elements.ListElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class FinishListItem extends ButtonRecordData {

    LineScanState scanState;

    public void execute(ContentBuilder builder) {
        scanState.setEnded(false);
        builder.getContext().endBlock();
        // MetEmptyLine
        if (builder.getKind() == 1) {
            ((ListElement) scanState.getContext()).setTight(true);
        }

        // back to Initial
        builder.setKind((byte) 0);
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
