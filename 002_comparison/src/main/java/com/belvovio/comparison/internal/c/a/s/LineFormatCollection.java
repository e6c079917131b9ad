package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents line format collection of the theme.
 */
public final class LineFormatCollection implements ILineFormatCollection, IShapeParent {

    private final List<ILineFormat> lineFormats;
    private FormatScheme formatScheme;
    /**
     * cachedVersion with low 32 bits zero means "recompute"; baseVersion starts at 1 so an empty
     * collection reports 1, not that marker.
     */
    private long baseVersion = 1;
    private long cachedVersion = 0;

    /**
     * Initializes a new instance of the LineFormatCollection class.
     *
     * @param parent The parent object.
     */
    LineFormatCollection(FormatScheme parent) {
        formatScheme = parent;
        lineFormats = new List<ILineFormat>();
    }

    /**
     * Gets the line format at the specified index.
     *
     * @param index Property index
     * @return Property value.
     */
    public ILineFormat get_Item(int index) {
        return lineFormats.get_Item(index);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return The enumerator for the specified collection.
     */
    @Override
    public IGenericEnumerator<ILineFormat> iterator() {
        return lineFormats.iterator();
    }


    @Override
    public int size() {
        return lineFormats.size();
    }

    /**
     * Copies the elements of the collection to a one-dimensional Array starting at the specified Array index.
     *
     * @param array The one-dimensional Array that is the destination of the elements copied from the collection.
     * @param index The zero-based index in array at which copying begins.
     */
    @Override
    public void copyTo(ArrayTarget array, int index) {
        lineFormats.copyTo(array, index);
    }

    /**
     * Gets a bool value indicating whether access to the collection is synchronized (thread-safe).
     */
    @Override
    public boolean isSynchronized() {
        // Not synchronized; getSyncRoot returns the collection itself.
        return false;
    }

    /**
     * Gets an object that can be used to synchronize access to the collection.
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }

    private CollectionChangeHandler collectionChangedHandler;
    final ChangeEvent<CollectionChangeHandler> collectionChangedEvent = new ChangeEvent<CollectionChangeHandler>() {
        {
            collectionChangedHandler = new CollectionChangeHandler() {
                @Override
                public void onChange() {
                    for (CollectionChangeHandler handler : handlers) {
                        handler.onChange();
                    }
                }
            };
        }
    };

    private final FormatChangeHandler lineFormatChangedHandler = new FormatChangeHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.LineFormatCollection.OnChildLineFormatChanged(Aspose.Slides.LineFormat)";
        }

        @Override
        public void onChange(LineFormat target) {
            onChildChanged(target);
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public IShapeParent getParent_Immediate() {
        return formatScheme;
    }

    /**
     * Adds specified line format to the collection.
     *
     * @param lineFormat Added line format.
     */
    final void addLineFormat(ILineFormat lineFormat) {
        ((LineFormat) lineFormat).formatChangedEvent.addListener(lineFormatChangedHandler);
        // The cast above subscribes to the format before it is stored; an argument that is not a
        // LineFormat fails there and is not added.
        lineFormats.addItem(lineFormat);
        incrementVersion();
    }

    /**
     * Add new line format to the collection.
     *
     * @return A new line format added to the collection.
     */
    final ILineFormat addNewLineFormat() {
        LineFormat lineFormat = new LineFormat(this);
        lineFormat.formatChangedEvent.addListener(lineFormatChangedHandler);
        lineFormats.addItem(lineFormat);
        incrementVersion();

        return lineFormat;
    }

    /**
     * Removes all line formats from the collection.
     */
    final void clearLineFormats() {
        // The full current version, child versions included, becomes the base, so the version
        // after clearing is still higher than before even though the children leave the sum.
        baseVersion = getVersion();
        Iterator iterator = lineFormats.iterator();
        try {
            // Unsubscribing stops removed formats from notifying this collection.
            while (iterator.hasNext()) {
                ((LineFormat) iterator.next()).formatChangedEvent.removeListener(lineFormatChangedHandler);
            }
        } finally {
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        incrementVersion();
        lineFormats.clear();
    }

    private void incrementVersion() {
        baseVersion++;
        notifyCollectionChanged();
    }

    private void onChildChanged(LineFormat format) {
        notifyCollectionChanged();
    }

    private void notifyCollectionChanged() {
        // A child change only drops the cache; the new version comes from the child's own
        // getVersion in the sum.
        cachedVersion = 0;
        CollectionChangeHandler handler = collectionChangedHandler;
        if (handler != null && !collectionChangedEvent.isInvoking()) {
            handler.onChange();
        }
    }

    /**
     * Gets the version of the collection. Increases when data of the collection changed.
     */
    final long getVersion() {
        // The sum wraps at 32 bits, e.g. base 0xFFFFFFFF plus child 2 gives 1. A sum landing
        // exactly on 0 is recomputed on every call.
        if ((cachedVersion & 0xffffffffL) == 0) {
            cachedVersion = baseVersion;
            Iterator iterator = lineFormats.iterator();
            try {
                while (iterator.hasNext()) {
                    LineFormat lineFormat = (LineFormat) iterator.next();
                    cachedVersion = ((cachedVersion & 0xffffffffL) + (lineFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
                }
            } finally {
                if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return cachedVersion;
    }
}
