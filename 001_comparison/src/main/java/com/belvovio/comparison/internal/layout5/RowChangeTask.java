/*
 * Walks the settings' family groups. For each non-empty row it reads an id from the column found
 * by indexOfFont, finds the property bag with that id, and appends a ShapeRecord filled from the
 * row's strings. The iterator is disposed in finally, whether or not the loop throws.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.types.TypeCheck;

import java.util.Iterator;

class RowChangeTask extends AbstractStringBinder {
    RowChangeTask(Document2 d, FontFamilyIndex fi) {
        super(d, fi);
    }

    @Override
    void refresh() {
        // A missing column (-1) means no row can be resolved, so the task does nothing.
        int fontIndex = getSettings().indexOfFont(StringDecoder2.decode(new byte[]{}));
        if (fontIndex == -1) {
            return;
        }

        Iterator<ItemCollection> iterator = getSettings().getFamilyGroups().iterator();
        try {
            while (iterator.hasNext()) {
                ItemCollection items = iterator.next();
                if (items.size() <= 0) {
                    continue;
                }
                // Assumes non-empty rows reach fontIndex and hold a String there; otherwise get or
                // the cast throws.
                Object item = items.get(fontIndex);
                int index = ValueParser.parseInt((String) item);
                final PropertyBag bag = getContext().getPropertyBags().getById(index);
                // Rows whose id has no matching bag are skipped silently.
                if (bag != null) {
                    ShapeRecord sr = new ShapeRecord();
                    bindStrings(sr, items);
                    bag.getLines().add(sr);
                }
            }
        } finally {
            // Release the iterator if it holds disposable resources.
            if (TypeCheck.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
