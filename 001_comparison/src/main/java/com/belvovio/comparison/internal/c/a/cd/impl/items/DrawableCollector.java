/*
 * Loads a structure from an input source and turns each entry whose type name maps to an item kind
 * into tree items, returned together as an array. Entries with unknown type names are skipped, and
 * an empty array is returned when no root is loaded.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.structure.StructureEntry;
import com.belvovio.comparison.internal.c.a.cd.impl.structure.StructureReader;
import com.belvovio.comparison.internal.c.a.cd.impl.structure.StructureRoot;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

public final class DrawableCollector {
    public static TreeItem[] collectDrawables(InputSource2 source) {
        ItemList<TreeItem> items = new ItemList<>();
        StructureReader builder = new StructureReader();
        builder.load(source);
        StructureRoot root = builder.getRoot();
        // A source that yields no root gives an empty array rather than null.
        if (root == null)
            return items.toArray(new TreeItem[]{});
        Iterator iterator = root.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                StructureEntry instance = (StructureEntry) iterator.next();
                // One-element out array that findKind fills when the type name matches.
                final ItemKind[] kinds = {null};
                boolean notFound = !ItemKind.findKind(instance.getTypeName(), kinds);
                ItemKind kind = kinds[0];

                // Unmatched entries are skipped, so kind is used only after a successful lookup.
                if (notFound)
                    continue;

                // One entry may produce several items, which are appended in order.
                Iterator kindItems = kind.create(instance).iterator();
                try {
                    while (kindItems.hasNext()) {
                        items.addItem((TreeItem) kindItems.next());
                    }
                } finally {
                    // Both iterators are disposed in finally blocks even when item creation
                    // throws.
                    if (TypeUtils.canCastTo(kindItems, Disposable.class)) {
                        ((Disposable) kindItems).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return items.toArray(new TreeItem[]{});
    }
}
