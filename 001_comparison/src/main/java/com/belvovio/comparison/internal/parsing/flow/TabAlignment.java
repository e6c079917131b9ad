/*
 * Handles whitespace after a list marker. It casts the current token to WhitespaceToken and the
 * current block to LineScanState, so either cast fails on other types. It then offsets or skips
 * the whitespace against the marker count and moves phase 0 to 2.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.inline.WhitespaceToken;

class TabAlignment extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        WhitespaceToken ws = (WhitespaceToken) builder.getState().currentToken();
        LineScanState state = (LineScanState) builder.getContext().getCurrentBlock();
        // Example: width 4 with marker count 2 adds a tab offset of 2 and keeps the token; width 2
        // or less advances past the whole token.
        if (ws.getWidth() > state.getMarkerCount()) {
            ws.addTabOffset(state.getMarkerCount());
        } else {
            builder.getState().advance();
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
