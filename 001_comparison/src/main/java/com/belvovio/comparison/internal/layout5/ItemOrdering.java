/*
 * Orders the elements of a document and wires up their links. run looks up the element at key 0 of
 * the node index and goes on only if it is found. It makes that element the document root,
 * attaches the hierarchy to the document with no parent, sorts all indexed elements with a
 * LayerOrderComparator and gives each a running index in that order. Every element except the root
 * then goes through resolveLink from the base class.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.lang.ObjUtil;
import com.belvovio.comparison.internal.layout5.common.support.TypeCheck;
import java.util.Iterator;

/**
 * Assigns sequential indices to the elements in sorted order and resolves the links
 * of every element except the root element.
 */
final class ItemOrdering extends LinkResolver2 {

    public ItemOrdering(DocumentContext document, IntegerMap<Integer, ComparisonElement> items) {
        super(document, items);
    }

    @Override
    public void run() {
        ComparisonElement[] rootHolder = new ComparisonElement[1];
        // With no element at key 0, nothing is set, numbered or linked.
        if (getNodeIndex().tryGetValue(0, rootHolder)) {
            getDocument().setRootElement(rootHolder[0]);

            getDocument().getHierarchy().setOwner(getDocument());
            getDocument().getHierarchy().setParent(null);

            // Sorting happens on a new collection built from the index values, not on the index
            // itself.
            ItemCollection<ComparisonElement> sortedCells =
                    new ItemCollection<ComparisonElement>(getNodeIndex().getValues());
            sortedCells.sort(new LayerOrderComparator(true));

            int counter = 0;
            Iterator iterator = sortedCells.iterateItems();
            try {
                while (iterator.hasNext()) {
                    ComparisonElement cell = (ComparisonElement) iterator.next();
                    // Indices start at 0 and follow the sorted order: the first sorted element
                    // gets 0 and the third gets 2. The root is numbered too before it is skipped.
                    cell.setProperty(TypeTags.integerTag1.getKey(), counter++);

                    // Skip root node
                    if (ObjUtil.areEqual(cell, rootHolder[0])) {
                        continue;
                    }

                    resolveLink(cell);
                }
            } finally {
                // The finally block disposes a closeable iterator even when resolveLink throws.
                if (TypeCheck.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
    }
}
