/*
 * Builds an in-memory list of the document's named destinations, as name/PDF-object pairs read
 * from the destination name tree, and resolves a name to an explicit destination. The constructor
 * loads the list once; getExplicitDestination scans that cached list, or reloads it first when
 * asked not to use the cache. Iteration goes through DestinationIterator, which walks the same
 * shared list and reports each position to Document.trackItemAccess.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.DestinationReader;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.nametree.DestinationData;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

import java.util.Iterator;

/**
 * Represents the list of destinations in a PDF document.
 */
public final class DestinationCollection implements Iterable<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> {
    /**
     * Cleared and refilled in place by loadDestinations, so every iterator handed out reads this
     * same list object rather than a copy.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> destinations
            = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>>();
    /**
     * May be null, in which case loading yields an empty collection; the iterator also reads it to
     * report accesses.
     */
    private final EngineDocument engineDoc;

    DestinationCollection(IDocument document) {
        this.engineDoc = document.getEngineDoc();
        this.loadDestinations();
    }

    /**
     * Starts from an empty list so that any missing link in the chain from document to name tree
     * data leaves the collection empty instead of failing.
     */
    private void loadDestinations() {
        DestinationList destinationList = new DestinationList();
        // Needed because addRange appends; without it a reload would duplicate every entry.
        destinations.clear();

        if (engineDoc != null
                && engineDoc.getPdfDocument() != null
                && engineDoc.getPdfDocument().getNames(false) != null
                && engineDoc.getPdfDocument().getDestNameTree() != null
                && engineDoc.getPdfDocument().getDestNameTree().getDestinationData() != null) {
            DestinationData destinationData = engineDoc.getPdfDocument().getDestNameTree().getDestinationData();
            // A name tree node with neither Kids nor Names holds no entries, so reading is
            // skipped; otherwise DestinationReader fills a fresh list.
            destinationList = (destinationData == null || (destinationData.getKids() == null && destinationData.getNames() == null))
                    ? new DestinationList()
                    : DestinationReader.read(destinationData, new DestinationList());
        }

        destinations.addRange(destinationList);
    }

    /**
     * Returns an explicit destination in the document.
     * 
     * @param destinameName Destination name.
     * @param useCache Set true to use cached data.
     * @return The explicit destination.
     */
    public ExplicitDestination getExplicitDestination(String destinameName, boolean useCache) {
        // A null or empty name returns null before any reload happens.
        if (StringHelper.isNullOrEmpty(destinameName))
            return null;

        // Passing false re-reads the name tree, picking up changes made since construction.
        if (!useCache) {
            loadDestinations();
        }

        // Linear scan; the first entry whose key text matches and yields an array wins, and a
        // matching entry with no array lets the scan continue to later duplicates.
        for (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object> entry : destinations) {
            if (StringHelper.isEqual(entry.getKey().toString(), destinameName)) {
                EngineArray array = null;
                // A destination may be stored as a dictionary whose D entry holds the array, or as
                // the array itself.
                PdfDictionary dict = ((PdfObject)entry.getValue()).getDictionary();
                if (dict != null && dict.containsKey("D")) {
                    array = dict.lookup("D").getArray();
                } else {
                    array = ((PdfObject)entry.getValue()).getArray();
                }

                if (array != null) {
                    return ExplicitDestination.createDestination(array);
                }
            }
        }
        // Null when no entry matches or none of the matches yields an array.
        return null;
    }

    /**
     * Returns an enumerator for explicit destination list.
     * 
     * @return return enumerator
     */
    @Override
    public ObjectIterator<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> iterator() {
        // Each call returns a new iterator starting before the first element.
        return new DestinationIterator(this, destinations);
    }

    /**
     * Represents explicit destinations enumerator.
     */
    static class DestinationIterator implements ObjectIterator {
            
        private final Iterable<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> source;
        
        private Iterator<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> iterator;
            
        /**
         * The underlying iterator is created lazily on the first hasNext, which is also where a
         * null source is handled.
         */
        private boolean started = false;
        /**
         * Zero-based count of hasNext calls after the first; nextEntry reports it plus one.
         */
        private int index;
        private DestinationCollection owner;

        public DestinationIterator(DestinationCollection owner, Iterable<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object>> source) {
            this.source = source;
            this.owner = owner;
        }

        /**
         * Advances the enumerator to the next element of the explicit destination list.
         * 
         * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection.
         */
        @Override
        public boolean hasNext() {
            if (!this.started) {
                // With a null source no iterator is created and hasNext keeps returning false.
                if (this.source == null)
                    return false;

                this.iterator = this.source.iterator();
                this.started = true;
            } else {
                // Trace: the first hasNext reports nothing and leaves index 0, nextEntry reports
                // 1, the second hasNext reports 1 and sets index to 1, and the next nextEntry
                // reports 2.
                Document.trackItemAccess(this.owner.engineDoc.getPdfDocument(), this.index + 1);
                this.index++;
            }

            return this.iterator.hasNext();
        }

        /**
         * Sets the enumerator to its initial position, which is before the first element in the collection.
         */
        @Override
        public void reset() {
            this.started = false;
            this.index = 0;
            // Gets a fresh iterator over the current list contents, so a reload between passes is
            // seen after reset.
            this.iterator = this.source.iterator();
        }

        public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object> nextEntry() {                
            // Reports the position before advancing, so this runs even when the following next
            // call fails.
            Document.trackItemAccess(this.owner.engineDoc.getPdfDocument(), this.index + 1);
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, Object> keyValuePair;
            keyValuePair = this.iterator.next();
            return keyValuePair;
        }

        @Override
        public void remove() {
            // Removal is not supported, so the list changes only through a reload.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Returns the same pair as nextEntry, typed as Object because ObjectIterator is used
            // without a type argument.
            return nextEntry();
        }
    }
}
