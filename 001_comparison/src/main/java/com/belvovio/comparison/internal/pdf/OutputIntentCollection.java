/*
 * Presents the document catalog's OutputIntents array as a list of OutputIntent wrappers.
 * itemCache maps array positions to wrappers created on demand, and registeredNames holds the
 * subtypes already present so that a second intent with the same subtype is ignored. ensureLoaded
 * builds both lazily from the array, and ensureIntentsArray creates the array in the catalog the
 * first time one is needed. Adding appends to the array and the cache together. Removing takes an
 * entry out of both and shifts the cache keys down to match the array's positions.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.NameObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ArgumentException2;

import java.util.HashSet;
import java.util.Iterator;

public final class OutputIntentCollection implements ReadOnlyList
{

    private PdfDocumentBase document;
    private DocumentHandle pdfDocument;

    /**
     * Keys are positions in the intents array. An entry may be missing until getIntentAt fills it.
     */
    private Dictionary2<Integer, OutputIntent> itemCache;
    /**
     * Subtype names of the intents in the array, used to reject duplicates and to answer
     * containsIntent.
     */
    private HashSet<String> registeredNames;

    private ArrayObject intentsArray;
    final ArrayObject getIntentsArray()
    {
        return intentsArray;
    }


    private void setIntentsArray(ArrayObject value)
    {
        intentsArray = value;
    }

    @Override
    public final int size()
    {
        // The array's length is authoritative when the array exists. Otherwise the cache size is
        // used, and 0 when nothing is loaded.
        if (getIntentsArray() != null)
        {
            return getIntentsArray().getCount();
        }
        else if (itemCache != null)
        {
            return itemCache.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public final boolean isReadOnly()
    {
        return false;
    }

    public final void addIntent(OutputIntent item)
    {
        if (item == null)
        {
            throw new ArgumentException2("item");
        }

        ensureLoaded();
        // A subtype that is already registered makes the add a silent no-op.
        if (!registeredNames.add(item.getSubtype()))
        {
            return; // don't allow output intents with duplicated subtypes
        }

        if (!ensureIntentsArray())
        {
            throw new XmpInvalidOperationException(
                    "Current document has invalid structure: document catalog is not found");
        }

        // The item is rewrapped, and an object from another document is imported first (see
        // wrapIntent).
        OutputIntent outputIntent = item.getPdfObject() != null ?
                wrapIntent(item.getPdfObject()) : wrapIntent(item.getDict());
        // Cached under size() before the array grows, so the key equals the position the new
        // element takes. For example, with 2 intents it is cached at 2 and becomes array element
        // 2.
        itemCache.set_Item(size(), outputIntent);
        if (outputIntent.getPdfObject() != null)
        {
        	getIntentsArray().add(outputIntent.getPdfObject());
        }
        else
        {
        	getIntentsArray().add(outputIntent.getDict());
        }
    }

    @Override
    public final void clear()
    {
        if (itemCache != null)
        {
            itemCache.clear();
        }

        if (registeredNames != null)
        {
            registeredNames.clear();
        }

        if (getIntentsArray() != null)
        {
            // Removes from the end so that the indices still to be removed do not shift during the
            // loop.
            for (int i = getIntentsArray().getCount() - 1; i >= 0; --i)
            {
            	getIntentsArray().removeAt(i);
            }
        }
    }

    public final boolean containsIntent(OutputIntent item)
    {
        if (item == null)
        {
            return false;
        }

        ensureLoaded();
        return registeredNames.contains(item.getSubtype());
    }

    public final void copyTo(OutputIntent[] array, int arrayIndex)
    {
        if (array == null)
        {
            throw new ArgumentException2("array");
        }

        if (arrayIndex < 0)
        {
            throw new XmpNotSupportedException("arrayIndex");
        }

        // Fails when the elements would run past the end. For example, 3 intents at index 1 into
        // an array of length 3 needs 1+3=4 slots.
        if (arrayIndex + size() > array.length)
        {
            throw new InvalidUnitException(
                    StringFormatter.format(
                            "The number of elements in the {0} is greater than the available space in the destination array.",
                            new Object[]{"OutputIntents"}));
        }

        for (int i = 0; i < size(); ++i)
        {
            array[i + arrayIndex] = getIntentAt(i);
        }
    }

    @Override
    public final IGenericEnumerator<OutputIntent> iterator()
    {
        return new OutputIntentIterator(this);  
    }

    public final boolean removeIntent(OutputIntent item)
    {
        if (item == null)
        {
            return false;
        }

        ensureLoaded();
        // Matching is by subtype, and the name is unregistered before the array is searched.
        if (!registeredNames.remove(item.getSubtype()))
        {
            return false;
        }

        int index;
        if (item.getPdfObject() != null)
        {
            // Looks for the indirect object first, then its dictionary, because the array may hold
            // either form.
            index = getIntentsArray().indexOf(item.getPdfObject());
            if (index == -1)
            {
                index = getIntentsArray().indexOf(item.getDict());
            }
        }
        else
        {
            index = getIntentsArray().indexOf(item.getDict());
        }

        if (index == -1)
        {
            return false;
        }

        getIntentsArray().removeAt(index);
        itemCache.removeItemByKey(index);
        // Each later cache key moves down by one to follow the array. Removing index 1 of 4 moves
        // keys 2 and 3 to 1 and 2.
        for (int i = index + 1; i <= getIntentsArray().getCount(); ++i)
        {
            OutputIntent[] moved = new OutputIntent[1];
            if (itemCache.tryGetValue(i, moved))
            {
                itemCache.removeItemByKey(i);
                itemCache.set_Item(i - 1, moved[0]);
            }
        }
        return true;
    }


    public final OutputIntent getIntentAt(int index)
    {
        ensureLoaded();
        OutputIntent[] cached = new OutputIntent[1];
        // On a cache hit the stored wrapper is returned. On a miss the array element is wrapped
        // and cached under the same index.
        boolean missing = !itemCache.tryGetValue(index, cached);
        OutputIntent cachedValue = cached[0];
        boolean notCached = missing;
        OutputIntent result = notCached ? null : cachedValue;
        if (notCached)
        {
            if (!ensureIntentsArray())
            {
                throw new XmpInvalidOperationException(
                        "Current document has invalid structure: document catalog is not found");
            }

            OutputIntent created = wrapIntent(getIntentsArray().get(index));
            itemCache.set_Item(index, created);
            return created;
        }

        return result;
    }


    private void ensureLoaded()
    {
        if (itemCache == null)
        {
            itemCache = new Dictionary2<Integer, OutputIntent>();
        }

        // Subtype names are collected only once, and later changes go through addIntent and
        // removeIntent.
        if (registeredNames != null)
        {
            return;
        }

        registeredNames = new HashSet<String>();

        if (getIntentsArray() != null)
        {
            Iterator itr = getIntentsArray().iterator();
            try
            {
                while ((itr.hasNext()))
                {
                    PdfObject item =  (PdfObject) itr.next();
                    registerName(item);
                }
            }
            finally
            {
                // Disposes the iterator if it supports disposal, even when collecting a name
                // throws.
                if (TypeHelper.isInstance(itr, Disposable.class))
                {
                    ((Disposable) itr).dispose();
                }
            }
        }
    }

    private void registerName(PdfObject item)
    {
        ArtifactFactory dict = item.toDictionary();
        // Entries that are not dictionaries, have no name-valued S, or have an empty name are not
        // registered.
        if (dict == null)
        {
            return;
        }

        PdfObject subtypeObj = dict.get("S");
        if (subtypeObj == null || subtypeObj.toName() == null)
        {
            return;
        }

        NameObject subtypeName = subtypeObj.toName();
        if (!StringFormatter.isNullOrEmpty(subtypeName.getText()))
        {
            registeredNames.add(subtypeName.getText());
        }
    }

    private boolean ensureIntentsArray()
    {
        if (getIntentsArray() != null)
        {
            return true;
        }

        // Returns false when there is no engine document or its root is not a dictionary, and
        // callers then throw.
        if (pdfDocument.getEngineDocument() == null)
        {
            return false;
        }

        ArtifactFactory root = TypeHelper.<ArtifactFactory>castAs(
                pdfDocument.getEngineDocument().getRoot(), ArtifactFactory.class);
        if (root == null)
        {
            return false;
        }

        // The new, empty array is stored in the catalog under OutputIntents, so later additions
        // appear in the document.
        setIntentsArray(new PdfArray(pdfDocument.getEngineDocument()));
        root.add("OutputIntents", getIntentsArray());
        return true;
    }

    private OutputIntent wrapIntent(PdfObject item)
    {
        if (item.isIndirectObject())
        {
            PdfIndirectObject indirectObj = item.toIndirectObject();
            // An indirect object from the same registry is wrapped as is. One from another
            // registry is imported through the document's importer first.
            if (indirectObj.getRegistry().equals(pdfDocument.getEngineDocument().getRegistry()))
            {
                return new OutputIntent(indirectObj);
            }

            PdfIndirectObject imported = TypeHelper.castAs(
                   document.getImporter().importObject(indirectObj), PdfIndirectObject.class);
            return new OutputIntent(imported);
        }

        // Direct objects always go through the importer, and the imported result is wrapped as a
        // dictionary.
        ArtifactFactory imported = TypeHelper.castAs(
               document.getImporter().importObject(
                        (PdfObject) item), ArtifactFactory.class);
        return new OutputIntent(imported);
    }

    @Override
    public boolean removeItem(Object item)
    {
        // These ReadOnlyList adapters cast the argument, so a non-OutputIntent argument throws
        // ClassCastException.
        return removeIntent((OutputIntent) item);
    }

    @Override
    public void copyToTArray(Object[] items, int index)
    {
        copyTo((OutputIntent[]) items, index);
    }

    @Override
    public boolean containsItem(Object item)
    {
        return containsIntent((OutputIntent) item);
    }

    @Override
    public void addItem(Object item)
    {
        addIntent((OutputIntent) item);
    }

    /**
     * Position-based enumerator over the owning collection. It starts before the first element.
     */
    static final class OutputIntentIterator implements IGenericEnumerator
    {

        private final OutputIntentCollection owner;

        private int index;

        public OutputIntentIterator(OutputIntentCollection owner)
        {
            this.owner = owner;
            this.index = -1;
        }

        @Override
        public final void dispose()
        {
        }

        @Override
        public final boolean hasNext()
        {
            // Each hasNext call moves forward one position, so callers must alternate hasNext with
            // next or current.
            index++;
            return index < owner.size();
        }

        @Override
        public final void reset()
        {
            this.index = -1;
        }

        public final OutputIntent current()
        {
            return owner.getIntentAt(index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Does not advance. It returns the item at the position reached by the last hasNext
            // call.
            return current();
        }
    }

}
