/*
 * Adapts slot content lookup to the ValueGetter call form. invoke casts its argument to
 * NamedNode.Slot and returns that slot's Content.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.vendor.engine.html.core.content.Content;
import com.belvovio.comparison.internal.delegates.ValueGetter;

class NamedNode$3 extends ValueGetter {
    public Content extractContent(NamedNode.Slot slot) {
        return slot.getContent();
    }

    @Override
    public Object invoke(Object o) {
        return extractContent((NamedNode.Slot) o);
    }
}
