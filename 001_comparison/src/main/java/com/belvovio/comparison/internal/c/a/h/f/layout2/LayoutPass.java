/*
 * Renders a sequence of breaker positions through a layout. One pass collects the positions to
 * render along with the first and last marked ones. A second pass renders each collected item with
 * one shared palette. When a layout is given, it brackets this work with beginLayout, boundary
 * marks and a final commitPosition; a null layout still renders the items but without width or
 * boundary handling.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

public class LayoutPass {
    private LayoutPass() {
    }
    public static <T> void runLayout(LayoutBlock layout, BreakerIterator<T> iterator, Palette paletteIn) {
        com.belvovio.comparison.internal.core.engine.document.rendering.layout2.Palette palette = new com.belvovio.comparison.internal.core.engine.document.rendering.layout2.Palette(0, paletteIn);
        LayoutItem first = null;
        LayoutItem last = null;
        ContentPosition firstMarked = null;
        ContentPosition lastMarked = null;
        // beginLayout runs even when the pass returns early below.
        if (layout != null)
            layout.beginLayout();

        com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<Object> tracked = new com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<Object>();
        while (iterator.hasNext()) {
            ContentPosition position = iterator.nextPosition();
            if (position == null)
                continue;
            if (position.getIndex() >= 0) {
                if (firstMarked == null)
                    firstMarked = position;
                lastMarked = position;
            }
            // Wrapped positions are unwrapped and their owner becomes first or last.
            // ContextHost.Tracked positions are kept as they are, and all other positions are
            // dropped.
            if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(position, BreakerWrapper.class)) {
                tracked.addItem(position.unwrap());
                last = position.unwrap().getOwner();
                if (first == null)
                    first = last;
            } else if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(position, ContextHost.Tracked.class)) {
                tracked.addItem(position);
            }
        }

        // With no position of index zero or more, nothing is rendered and no boundaries are
        // marked.
        if (firstMarked == null)
            return;
        if (layout != null)
            layout.markBoundaries(true, layout.startIndexOf(firstMarked), layout.endIndexOf(lastMarked));

        BreakerIterator<Object> iter = new BreakerIterator<Object>(new com.belvovio.comparison.internal.core.engine.document.collections.ItemSequence<Object>(tracked));
        LayoutItem item;
        while ((item = iter.nextItem()) != null) {
            // Flags 32 and 128 and the first indent go only to the first and last owners; every
            // other item gets a first indent of 0.
            palette.setFlag(32, item == first);
            palette.setFlag(128, item == last);
            palette.setFormatting(paletteIn.getFormatting());
            palette.setFirstIndent(item == first ? paletteIn.getFirstIndent() : 0);
            palette.setLastIndent(paletteIn.getLastIndent());
            palette.setLineOptions(paletteIn.getLineOptions());
            // Without a layout, the width copied from paletteIn stays.
            if (layout != null)
                palette.setAvailableWidth(layout.getWidth());
            item.render(iter, palette);
        }

        if (layout != null) {
            layout.markBoundaries(false, layout.startIndexOf(firstMarked), layout.endIndexOf(lastMarked));
            layout.commitPosition(lastMarked);
        }
    }
}
