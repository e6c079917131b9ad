/*
 * Keeps an ordered list of font sources without duplicates and reports additions through the
 * CollectionChanged event. add stores and announces only sources not already listed. For a folder
 * source whose path is not among FontRepository's local font paths, add also registers that path
 * with InternalHelper. The event's instance initializer installs changeHandler, which relays each
 * notification to every subscribed handler. Iteration uses a private enumerator built from a copy
 * of the list's own enumerator.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.FolderFontSource;
import com.belvovio.comparison.internal.c.a.pd.FontRepository;
import com.belvovio.comparison.internal.c.a.pd.FontSource;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.PdfEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler2;

import java.util.Iterator;

public final class FontSourceCollection implements Iterable<FontSource> {
    /**
     * Backing list; add's containsItem check keeps each source in it at most once.
     */
    private ErrorList<FontSource> items = new ErrorList<FontSource>();

    public final int size() {
        return items.size();
    }

    @Override
    public final ObjectIterator iterator() {
        return new FontSourceEnumerator(items);
    }

    private final Object lock = new Object();

    /**
     * Returns quietly when changeHandler is null; once construction finishes, the
     * CollectionChanged initializer has set it.
     */
    private void notifyChanged() {
        if (changeHandler != null) {
            changeHandler.invoke(this, EventArgs2.Empty);
        }
    }

    /**
     * Set inside the CollectionChanged initializer; this field has no initializer of its own, so
     * that assignment is not overwritten during construction.
     */
    EventHandler2 changeHandler;
    public final PdfEvent<EventHandler2> CollectionChanged = new PdfEvent<EventHandler2>() {
        {
            // Forwards the change notification to every subscribed handler of this event.
            FontSourceCollection.this.changeHandler = new EventHandler2() {
                @Override
                public void invoke(Object sender, EventArgs2 e) {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                        EventHandler2 handler = (EventHandler2) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * The event fires only for a newly stored source, so adding the same source twice notifies
     * once.
     */
    public final void add(FontSource fontSource) {
        if (!items.containsItem(fontSource)) {
            items.addItem(fontSource);
            notifyChanged();
        }
        // This check runs even when the source was already present, so re-adding a folder whose
        // path is still not local registers that path again.
        if ((fontSource instanceof FolderFontSource) && !FontRepository.getLocalFontPaths().contains(((FolderFontSource) fontSource).getFolderPath())) {
            InternalHelper.registerFontName(((FolderFontSource) fontSource).getFolderPath());
        }

    }

    public FontSourceCollection() {
    }

    /**
     * Enumerator returned by iterator(); position counts the items handed out since construction
     * or the last reset.
     */
    private class FontSourceEnumerator extends ErrorList.ListEnumerator {
        private ErrorList.ListEnumerator<FontSource> innerEnumerator;
        private int position;

        /**
         * No-op, so sources cannot be removed through the iterator.
         */
        public final void remove() {
        }

        /**
         * Creates an empty inner enumerator, then copies a fresh list enumerator's state into it,
         * so traversal starts at the first source.
         */
        public FontSourceEnumerator(ErrorList<FontSource> list) {
            position = 0;
            if (innerEnumerator == null) {
                innerEnumerator = new ErrorList.ListEnumerator<FontSource>();
            }
            list.iterator().copyTo(innerEnumerator);
        }

        @Override
        public boolean hasNext() {
            return innerEnumerator.hasNext();
        }

        /**
         * next() delegates here, so both ways of advancing increment position.
         */
        public final FontSource nextFontSource() {
            position++;
            return innerEnumerator.next();
        }

        @Override
        public void reset() {
            (innerEnumerator).reset();
            position = 0;
        }

        @Override
        public Object next() {
            return nextFontSource();
        }
    }
}
