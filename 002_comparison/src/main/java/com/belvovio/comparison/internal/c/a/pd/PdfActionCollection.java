package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;

/**
 Represents iterated collection of PDF-actions.
 */
public class PdfActionCollection implements Iterable<PdfAction> {
    /**
     Implements the iterator pattern for the {@link PdfActionCollection} class.
     */
    private static class ActionIterator extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList.ListEnumerator {
        /**
         * Read-only, one-based iteration over the actions. index starts at -1 and is advanced by
         * hasNext, not next, so each hasNext call moves forward one element. Call it exactly once
         * before each next.
         */
        private PdfActionCollection collection;
        private int index = -1;

        /**
         This is an iterator class for the specified collection.
         @param collection The collection.
         */
        public ActionIterator(PdfActionCollection collection) {
            this.collection = collection;
        }

        /**
         Advances the enumerator to the next element of the collection.
         @return
         <b>true</b>
         if the enumerator was successfully advanced to the next element;
         <b>false</b>
         if the enumerator has passed the end of the collection.
         */
        @Override
        public boolean hasNext() {
            // index + 2 is the one-based position hasNext is about to reach. Restricted access
            // ends the iteration instead of throwing.
            if (Document.isAccessRestricted(TypeHelper.as(collection.annotation.getEngineDict(), com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class)
                    , (index + 2)) == true) {
                return false;
            }
            return ++index < collection.getCount();
        }

        /**
         Sets the enumerator to its initial position, which is before the first element in the collection.
         */
        @Override
        public void reset() {
            this.index = -1;
        }

        @Override
        public void dispose() {

        }

        public PdfAction nextAction() {
            // The one-based position here matches the one hasNext just checked.
            Document.checkAccess(TypeHelper.as(collection.annotation.getEngineDict(), com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class), index + 1);
            return collection.get_Item(index + 1);
        }

        @Override
        public void remove() {
            // Removal through the iterator is not allowed.
            throw new java.lang.UnsupportedOperationException();
        }

        @Override
        public java.lang.Object next() {
            return nextAction();
        }
    }

    private Annotation annotation;
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<PdfAction> actions = null;

    /**
     Creates the collection for the specified annotation.
     @param annot The annotation.
     */
    PdfActionCollection(Annotation annot) {
        this.annotation = annot;
    }

    /**
     Loads the actions from the engine dictionary if not already loaded.
     */
    private void loadActions() {
        // Loads once, lazily. With no engine dictionary, actions stays null.
        if (this.actions == null && this.annotation.getEngineDict() != null) {
            this.actions = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<PdfAction>();
            com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary dict = null;
            if (this.annotation.getEngineDict().containsKey("A")) {
                dict = annotation.getEngineDict().get("A").toDictionary();
                // Follows the /A entry and then each /Next link, so a chain of three actions gives
                // three entries in order.
                while (dict != null) {
                    PdfAction action = PdfAction.create(dict);
                    // create returns null for an unrecognised type. That null is still stored and
                    // counted.
                    actions.addItem(action);

                    if (dict.containsKey("Next")) {
                        dict = dict.get("Next").toDictionary();
                    } else {
                        dict = null;
                    }
                }
            }
        }
    }

    /**
     Gets the number of actions in the collection.
     */
    public int getCount() {
        // Without an engine dictionary on the annotation, actions is still null here and the
        // count is zero.
        loadActions();
        return this.actions == null ? 0 : this.actions.size();
    }

    /**
     Gets an action object with the specified index within the {@link PdfActionCollection} collection.
     @param index Index of the item.
     @return {@link PdfAction}
     */
    public PdfAction get_Item(int index) {
        loadActions();
        // Valid indexes are 1 through count; index 0 is rejected.
        if (index <= 0 || index > getCount()) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the actions count.");
        }

        Document.checkAccess(TypeHelper.as(annotation.getEngineDict(), com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class), index);
        // Converts the one-based index to the list's zero-based index.
        return actions.get_Item(index - 1);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator<PdfAction> iterator() {
        return new ActionIterator(this);
    }
}
