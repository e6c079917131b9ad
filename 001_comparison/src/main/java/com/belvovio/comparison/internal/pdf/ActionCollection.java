package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidIndexException;

/**
 * Lazily loaded view over the annotation's A action and every action reached through its Next
 * chain, in chain order.
 */
public class ActionCollection implements Iterable<Action> {
    //	///<summary>
//	/// Annotation that owns this action collection.
//	///</summary>
    private Annotation annotation;

    //	///<summary>
//	/// Inner action list.
//	///</summary>
    private ItemList<Action> actions = null;

    //	///<summary>
//	/// Initializes a new instance of the ActionCollection class.
//	///</summary>
//	///<param name="annotation">The annotation that owns this action collection.</param>
    ActionCollection(Annotation annotation) {
        this.annotation = annotation;
    }

    //	///<summary>
//	/// Loads actions from the internal PDF dictionary.
//	///</summary>
    private void loadActions() {
        // Loads at most once, and only after the annotation has an engine dictionary.
        if (this.actions == null && annotation.getEngineDict() != null) {
            this.actions = new ItemList<Action>();

            ArtifactFactory actionsDict;
            if (annotation.getEngineDict().containsKey("A")) {
                actionsDict = annotation.getEngineDict().get("A").asDictionary();

                // Walks the Next chain until an entry is missing or is not a dictionary. Results
                // of fromDictionary are added even when null, so positions match the chain.
                while (actionsDict != null) {
                    Action action = Action.fromDictionary(actionsDict);
                    this.actions.addItem(action);

                    if (actionsDict.containsKey("Next")) {
                        actionsDict = actionsDict.get("Next").asDictionary();
                    } else {
                        actionsDict = null;
                    }
                }
            }
        }
    }

    //	///<summary>
//	/// Returns number of actions in this collection.
//	///</summary>
    public int getCount() {
        this.loadActions();
        return this.actions == null ? 0 : this.actions.size();
    }

    //	///<summary>
//	/// Indexer to access actions by their index.
//	///</summary>
//	///<value>
//	/// [1..n] where n is the collection length. So indexer got 1-based value unlike C-style indices.
//	///</value>
//	///<param name="index">Index to find action. Accept 1-based value.</param>
//	///<returns>Returns action found using specified index.</returns>
    public Action get(int index) {
        this.loadActions();

        // Indices are 1-based. With 3 actions, 1 to 3 are valid, and get(1) reads internal item 0.
        if (index <= 0 || index > this.getCount()) {
            throw new InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to the actions count.");
        }
        return this.actions.get_Item(index - 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ItemIterator<Action> iterator() {
        return new ActionCollection.ActionIterator(this);
    }

    private static class ActionIterator extends ItemList.ItemIteratorBase {
        public ActionIterator(ActionCollection collection) {
            this.collection = collection;
        }

        /**
         * Action collection to iterate.
         */
        private ActionCollection collection;

        /**
         * Current index.
         */
        private int index = -1;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean hasNext() {
            // Each hasNext call advances the position, and next only reads it. Each next must
            // therefore follow exactly one hasNext.
            index += 1;
            return index < collection.getCount();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void reset() {
            // Moves back to before the first item, so the next hasNext lands on item 0.
            index = -1;
        }

        /**
         * Disposes this iterator.
         */
        @Override
        public void dispose() {

        }

        /**
         * Gets the current item
         */
        public Action current() {
            // The index here is 0-based; adding 1 converts it for the 1-based get.
            return collection.get(index + 1);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Gets the current element
         */
        @Override
        public Object next() {
            return this.current();
        }
    }
}
