/*
 * Holds the content nodes gathered under one parent, either the page root or a single form, and
 * tells registered listeners whenever it changes. add fixes the parent on the first insertion and
 * rejects later nodes whose parent is a different object, while clear lifts that restriction. Both
 * fire a change notification through a handler that the changeListener initializer installs and
 * that fans out to every registered listener. Iteration goes through ContentNodeIterator, which
 * wraps the backing list's own enumerator.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ListenerList;
import com.belvovio.comparison.internal.c.a.pd.internal.ids.IdSequence;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ChangeArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ChangeHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;

import java.util.Iterator;

/**
 * Represents content elements collection.
 */
public final class ContentNodeCollection implements Iterable<ContentNode>
{
    private ItemList<ContentNode> nodes = new ItemList<ContentNode>();
    private static long collectionId = IdSequence.nextId();
    private FormElement parentNode;
    private boolean parentSet = false;

    public ContentNodeCollection()
    {
    }

    /**
     * Adopts the supplied list as the backing store; parentSet stays false, so the nodes already
     * in it are not checked against each other and the next add fixes the parent from that node.
     */
    ContentNodeCollection(ItemList<ContentNode> contentNodes)
    {
        nodes = contentNodes;
    }

    /**
     * Gets an iterator to iterate through collection items.
     */
    public final Enumerator<ContentNode> createNodeEnumerator()
    {
        return new ContentNodeIterator(nodes);
    }

    /**
     * Add a new item to the collection.
     * @param contentNode - Content element to add.
     */
    public final void add(ContentNode contentNode)
    {
        // The first add after construction or clear records that node's parent (possibly null) as
        // the required one; later adds compare by reference, so only that very FormElement
        // instance, or null after a null parent, passes.
        if (parentSet)
        {
            if (!ReferenceComparer.isSame(parentNode, contentNode.getParent()))
            {
                throw new XmpInvalidOperationException("All elements in the collection should have the same parent.");
            }
        }
        else
        {
            parentNode = contentNode.getParent();
            parentSet = true;
        }
        nodes.addItem(contentNode);
        // Listeners are notified only after the node is stored; a rejected node leaves both the
        // list and the listeners untouched.
        notifyChanged();
    }

    /**
     * Removes all items from the collection.
     */
    public final void clear()
    {
        nodes.clear();
        // Resetting parentSet lets the next add choose a new parent; the old parentNode value is
        // simply overwritten then.
        parentSet = false;
        notifyChanged();
    }

    public final ItemList<ContentNode> getNodes()
    {
        return nodes;
    }

    /**
     * Returns a string with the number of items in the collection.
     */
    @Override
    public String toString()
    {
        // For three nodes this yields "Count = 3", formatted with the invariant culture.
        return StringFormatter.format(InvariantCulture.get(), "Count = {0}", new Object[] { nodes.size() });
    }

    private static class ContentNodeIterator implements Enumerator
    {
        private Enumerator<ContentNode> enumerator;
        private static long sequenceId = IdSequence.nextId();
        private int position = 0;

        public ContentNodeIterator(ItemList<ContentNode> itemList)
        {
            enumerator = itemList.iterator();
        }

        @Override
        public final boolean hasNext()
        {
            ++position;
            return enumerator.hasNext();
        }

        @Override
        public final void reset()
        {
            enumerator.reset();
            position = 0;
        }

        /**
         * Advances the wrapped enumerator on every call, so getCurrent and next are the same step;
         * calling both for one element moves past two nodes.
         */
        public final ContentNode getCurrent()
        {
            return enumerator.next();
        }

        @Override
        public final void dispose()
        {
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            return getCurrent();
        }
    }

    private ChangeHandler changeHandler;

    /**
     * The instance initializer of this anonymous ListenerList runs during field initialization and
     * installs changeHandler, which forwards each change to every handler in the list's listeners
     * in order; changeHandler is declared above without an initializer, so nothing resets it
     * afterwards.
     */
    final ListenerList<ChangeHandler> changeListener = new ListenerList<ChangeHandler>()
    {
        {
            ContentNodeCollection.this.changeHandler = new ChangeHandler()
                                {
                                    @Override
                                    public void onChange(Object sender, ChangeArgs args)
                                    {
                                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                                        {
                                            ChangeHandler handler = (ChangeHandler)iterator.next();
                                            handler.onChange(sender, args);
                                        }
                                    }
                                };
        }
    };

    private void notifyChanged()
    {
        // changeHandler is assigned unconditionally while the object is constructed and is
        // private, so once construction is done this check always passes.
        if (changeHandler != null)
        {
            changeHandler.onChange(this, ChangeArgs.Empty);
        }
    }

    @Override
    public Iterator iterator()
    {
        // Every call returns a fresh ContentNodeIterator, so each for-each loop over the
        // collection starts from the first node.
        return createNodeEnumerator();
    }
}
