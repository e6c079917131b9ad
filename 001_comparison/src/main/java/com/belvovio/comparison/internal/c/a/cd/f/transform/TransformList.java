/*
 * Holds an ordered list of transforms and hands out its iterator directly. It renders the list as
 * one string in which each item's own text is added through appendValue, in list order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.html.lang.util.collections.ObjectGraph;
import com.belvovio.comparison.internal.core.engine.html.rendering.text.TextBuilder;

public class TransformList implements CadCollection<TransformBase> {
    private ItemList<TransformBase> transforms = new ItemList<>();

    @Override
    public ObjectGraph<TransformBase> iterator() {
        return this.transforms.iterator();
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        int size = this.transforms.size();
        // An empty list renders as the keyword none instead of an empty string.
        if (size == 0) {
            return "none";
        }
        for (int i = 0; i < size; i++) {
            builder.appendValue(this.transforms.get_Item(i));
            // Skipping the separator after the last item avoids a trailing space, so three items
            // give "a b c".
            if (size - 1 != i) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }
}
