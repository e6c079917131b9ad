/*
 * Keeps an ordered list of TextSource segments addressed by 1-based positions, and raises added
 * and removed notifications. add and insert store a segment and then call addedHandler, which
 * passes the event to each handler registered in addedChanged. removeAt first lets the segment
 * restore its line fonts through onRemove, then removes it and notifies the removedChanged
 * handlers in the same way. The silent variants and clear change the list without calling onRemove
 * or any handler. Iteration goes through FragmentIterator, which is filled from the list's own
 * iterator.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.EventHandlerList;
import com.belvovio.comparison.internal.c.a.pd.internal.random.RandomSource;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;

import java.util.Iterator;

/**
 Contains text fragments for PDF document.
 
 */
public final class TextFragmentCollection implements Iterable<TextSource>
{
    /**
     * Backing store with 0-based indexes, so each public position is reduced by one before it is
     * used here.
     */
    private ItemList<TextSource> fragments = new ItemList<TextSource>();
    private Object lock = new Object();

    /**
     This event should be fired whenever
     
     */
    private SegmentEventHandler addedHandler;

    /**
     * addedHandler is assigned in this anonymous list's instance initializer, so it exists once
     * this field is initialized. It forwards each event to every handler registered in this list,
     * in the list's iteration order.
     */
    final EventHandlerList<SegmentEventHandler> addedChanged = new EventHandlerList<SegmentEventHandler>()
    {
        {
            addedHandler = new SegmentEventHandler()
            {
                /**
                 This event should be fired whenever
                 */
                @Override
                public void invoke(Object sender, SegmentEventArgs args)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
                    {
                        SegmentEventHandler segmentEventHandler = (SegmentEventHandler)iterator.next();
                        segmentEventHandler.invoke(sender, args);
                    }
                }
            };

        }
    };

    /**
     This event should be fired whenever
     
     */
    private SegmentEventHandler removedHandler;

    /**
     * Follows the same pattern as addedChanged: building this list sets removedHandler, which
     * relays each removal to the handlers registered here.
     */
    final EventHandlerList<SegmentEventHandler> removedChanged = new EventHandlerList<SegmentEventHandler>()
    {
        {
            removedHandler = new SegmentEventHandler()
            {
                /**
                 This event should be fired whenever
                 */
                @Override
                public void invoke(Object sender, SegmentEventArgs args)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
                    {
                        SegmentEventHandler segmentEventHandler = (SegmentEventHandler)iterator.next();
                        segmentEventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    private static long instanceId = RandomSource.nextId();

    /*internal */final ItemList<TextSource> getFragments()
    {
        return fragments;
    }

    /**
     Gets the count.
     
     */
    public int size()
    {
        return fragments.size();
    }

    TextFragmentCollection()
    {
    }

    /**
     Add a TextFragment object to the collection.
     @param fragment The fragment.
     */
    public void add(TextSource fragment)
    {
        fragments.addItem(fragment);
        // The event is raised after the insertion, so handlers already find the fragment in the
        // collection.
        if (addedHandler != null)
        {
            addedHandler.invoke(this, new SegmentEventArgs(fragment));
        }
    }

    /**
     Delete the TextFragment in the position.
     @param index The fragment position.
     */
    public void removeAt(int index)
    {
        // index is 1-based, so removeAt(1) removes the first fragment; this method makes no range
        // check of its own.
        TextSource fragment = fragments.get_Item(index - 1);
        // onRemove runs while the fragment is still listed, so a bound segment restores its line's
        // fonts before it leaves.
        fragment.onRemove();
        fragments.removeItem(fragment);
        if (removedHandler != null)
        {
            // Handlers receive the removed fragment, which is no longer in the collection at this
            // point.
            removedHandler.invoke(this, new SegmentEventArgs(fragment));
        }
    }

    /**
     * Removes by 1-based position without calling onRemove or raising the removed event.
     */
    final void removeAtSilently(int index)
    {
        TextSource fragment = fragments.get_Item(index - 1);
        fragments.removeItem(fragment);
    }

    final boolean removeFragment(TextSource fragment)
    {
        // Returns false when the fragment is absent. Otherwise indexOf's 0-based result is turned
        // into a 1-based position (index 2 becomes 3) and the fragment is removed silently.
        if (fragments.containsItem(fragment))
        {
            int i = fragments.indexOf(fragment);
            removeAtSilently(i + 1);

            return true;
        }
        return false;
    }

    final void insert(int index, TextSource fragment)
    {
        // A null fragment is ignored: nothing is inserted and no event is raised.
        if (fragment == null)
        {
            return;
        }

        // insert(1, f) places f first, and the later fragments move back by one.
        fragments.insertItem(index - 1, fragment);
        if (addedHandler != null)
        {
            addedHandler.invoke(this, new SegmentEventArgs(fragment));
        }
    }

    @Override
    public Iterator<TextSource> iterator()
    {
        // Each call creates a new iterator, and remove through it is not supported.
        return new FragmentIterator(fragments);
    }

    /**
     Copies all the elements of the collection to the specified
     one-dimensional array starting at the specified destination
     array index.
     @param array The one-dimensional array that is the destination of the
     elements copied from the collection.
     @param index The index in array at which copying begins.
     */
    public void copyTo(TextSource[] array, int index)
    {
        Object unused = null;
        Iterator iterator = getFragments().iterator();
        for (; iterator.hasNext();)
        {
            TextSource fragment = (TextSource)iterator.next();

            // index advances after each write, so fragments land in consecutive slots in list
            // order; starting at 2 with three fragments fills slots 2, 3 and 4.
            ArrayUtils.wrap((Object)array).setValue(fragment, index++);
            if (fragment.getFontInfo() != null)
            {
                fragment.getFontInfo();
            }
        }

    }

    /**
     * Performs the same copy as copyTo.
     */
    final void copyToSilently(TextSource[] array, int index)
    {
        Object unused = null;
        Iterator iterator = getFragments().iterator();
        for (; iterator.hasNext();)
        {
            TextSource fragment = (TextSource)iterator.next();
            ArrayUtils.wrap((Object)array).setValue(fragment, index++);
            if (fragment.getFontInfo() != null)
            {
                fragment.getFontInfo();
            }
        }

    }

    /**
     Get the TextFragment in the position.
     @param index The fragment position.
     */
    public TextSource getFragment(int index)
    {
        // Accepts 1..size(). With three fragments, 1 returns the first and 3 the last, while 0 or
        // 4 throws InvalidIndexException.
        if ((index <= 0) || (index > fragments.size()))
        {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to " + "the text segments count.");
        }
        return fragments.get_Item(index - 1);
    }

    /*internal */TextSource getFragmentUnchecked(int index)
    {
        // Checks the same 1..size() range as getFragment.
        if ((index <= 0) || (index > fragments.size()))
        {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to " + "the text segments count.");
        }
        return fragments.get_Item(index - 1);
    }

    /**
     Removes all TextFragment objects from the collection.
     
     */
    public void clear()
    {
        // Empties the list directly: no fragment gets onRemove and no removed event is raised.
        fragments.clear();
    }

    /**
     Represents text fragment event arguments.
     
     */
    static class SegmentEventArgs extends EventArgs
    {
        /**
         * The fragment that was added or removed.
         */
        public final TextSource fragment;
        
        
        public SegmentEventArgs(TextSource segment)
        {
            super();
            fragment = segment;
        }
    }

    /**
     Represents the method that handles [fragment] events.
     
     */
    abstract static class SegmentEventHandler extends MulticastDelegate
    {
        
        /**
         * Called with the collection as sender, through addedHandler or removedHandler.
         */
        public abstract void invoke(Object sender, SegmentEventArgs args);
    }

    /**
     Implements iterator for TextFragmentCollection.
     
     */
    private static class FragmentIterator
        extends ItemList.ItemListIterator
    {
        /**
         * Receives the state of the list's iterator in the constructor; hasNext and next delegate
         * to it.
         */
        private ItemList.ItemListIterator<TextSource> innerIterator;
        /**
         * Counts hasNext calls since construction or reset, and plays no part in choosing
         * elements.
         */
        private int position = 0;
        private static long instanceId = RandomSource.nextId();

        public FragmentIterator(ItemList list)
        {
            super();

            if (innerIterator == null)
            {
                innerIterator = new ItemList.ItemListIterator<TextSource>();
            }


            // Fills innerIterator from a fresh iterator of the list through copyTo.
            list.iterator().copyTo(innerIterator);
        }

        @Override
        public boolean hasNext()
        {
            // position advances on every hasNext call, including repeated calls made without next.
            position++;
            return innerIterator.hasNext();
        }

        @Override
        public void reset()
        {
            innerIterator.reset();
            position = 0;
        }

        public TextSource nextFragment()
        {
           return innerIterator.next();
        }

        @Override
        public void dispose()
        {
            // nothing to do here.
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            // This untyped next is required by the base iterator and returns the same element as
            // nextFragment.
            return nextFragment();
        }

    }
}
