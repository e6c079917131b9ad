/*
 * Holds the placements gathered by ImagePlacementAbsorber and exposes them through size and an
 * iterator. Progress through the collection is checked against limits tied to the owning document
 * through Document.isIndexPastLimit and checkIndexLimit. The absorber sets the document after
 * processing a page; until then size reports 0 even when placements have been added.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.Operators;

public final class ImagePlacementCollection implements Iterable<ImagePlacement> {
    private ErrorList<ImagePlacement> placements = new ErrorList<ImagePlacement>();
    private Object lock = new Object();

    /**
     * Gets the collection size
     *
     * @return number of placements, or 0 when no document is set
     */
    public int size() {
        // Zero is returned without a document even if add has already stored placements.
        if (this.getDocument() == null) {
            return 0;
        }
        return placements.size();
    }

    private ADocument document;

    ImagePlacementCollection() {
    }

    ADocument getDocument() {
        return document;
    }

    void setDocument(ADocument value) {
        document = value;
    }

    public void add(ImagePlacement fragment) {
        placements.addItem(fragment);
    }
    @Override

    public ObjectIterator<ImagePlacement> iterator() {
        // Each call creates a new iterator positioned at the start of the current placements.
        return new PlacementIterator(this);
    }

    /**
     * Removes all elements of collection.
     */

    public void clear() {

        // Only the placements are removed; the document stays set.
        placements.clear();
    }

    /**
     * Each hasNext call advances position, so hasNext must be called exactly once before each next
     * for position to match the item next returns.
     */
    private static class PlacementIterator extends ErrorList.ListEnumerator {
        private int position = 0;
        private ImagePlacementCollection owner;
        private ErrorList.ListEnumerator<ImagePlacement> enumerator;

        public PlacementIterator(ImagePlacementCollection owner) {
            if (enumerator == null) {
                enumerator = new ErrorList.ListEnumerator<ImagePlacement>();
            }
            this.owner = owner;

            owner.placements.iterator().cloneTo(enumerator);
        }


        @Override
        public boolean hasNext() {
            // The check looks at position + 1 before incrementing. Once the document's limit is
            // passed, iteration ends even if placements remain.
            if (Document.isIndexPastLimit(owner.getDocument(), position + 1))
                return false;
            position++;

            return enumerator.hasNext();
        }

        @Override
        public void reset() {
            // Rewinds both the inner enumerator and position so that the limit checks restart from
            // the first item.
            enumerator.reset();
            position = 0;
        }

        public ImagePlacement nextPlacement() {
            // The check uses the position that the preceding hasNext has already advanced.
            Document.checkIndexLimit(owner.getDocument(), position);

            return Operators.as(
                    enumerator.next(), ImagePlacement.class);
        }


        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose() {

        }

        @Override
        public Object next() {
            return nextPlacement();
        }

    }
}
