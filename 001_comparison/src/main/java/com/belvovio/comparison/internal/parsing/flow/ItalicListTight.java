/*
 * Marks the list that holds the ItalicState's context element as tight, then sets phase 2. The
 * parent node must be a ListElement, or the cast throws.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.elements.ListElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class ItalicListTight extends ButtonRecordData {

    ItalicState state;

    public void execute(ContentBuilder builder) {
        ((ListElement) state.getContext().getParentNode()).setTight(true);

        // NotFirstLine
        builder.setKind((byte) 2);
    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
