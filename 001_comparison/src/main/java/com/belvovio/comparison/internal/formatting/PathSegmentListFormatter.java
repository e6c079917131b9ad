/*
 * Joins a collection of PathElement items into one path string. Each item is formatted by whatever
 * formatter Formatters returns for that item's own type descriptor, so the per-segment formatters
 * above are chosen item by item. Results are separated by single spaces and the iterator is
 * disposed when the loop ends or throws.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.engine.markup.document.drawing.transform.PathElement;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.text.CssStringBuilder;

public class PathSegmentListFormatter extends Formatter2<ItemCollection<PathElement>> {
    @Override
    public String format(ItemCollection<PathElement> items, FormatContext context) {
        CssStringBuilder builder = new CssStringBuilder();
        ItemIterator iterator = items.getIterator();
        try {
            // The first item is written without a leading space so that spaces only appear between
            // items; an empty collection skips both loops and yields the builder's empty text.
            if (iterator.hasNext()) {
                PathElement element = (PathElement) iterator.next();
                builder.append(Formatters.getFormatter(element.getTypeDescriptor()).formatValue(element));
            }
            // Every later item gets one space before it; items A, B, C produce A's text, space,
            // B's text, space, C's text, with no trailing space.
            while (iterator.hasNext()) {
                PathElement element = (PathElement) iterator.next();
                builder.append(" ").append(Formatters.getFormatter(element.getTypeDescriptor()).formatValue(element));
            }
        } finally {
            // Runs even if a formatter throws, so the iterator is always disposed; the null check
            // keeps this step from failing on its own.
            if (iterator != null)
                iterator.dispose();
        }
        return builder.toString();
    }

    /**
     * Reports a key built with forTypeWithFlag from PathElement, unlike the plain forType keys
     * used for Float lookups elsewhere.
     */
    @Override
    public TypeKey getTypeDescriptor() {
        return TypeKey.forTypeWithFlag(PathElement.class);
    }
}
