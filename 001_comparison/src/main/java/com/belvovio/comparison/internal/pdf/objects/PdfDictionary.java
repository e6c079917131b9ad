/*
 * Maps name keys to PDF objects and offers typed getters. Most getters go through getObject, which
 * unwraps XrefEntry references, and then return null or a default when the value is absent or of
 * another type; tryGetObject instead returns the stored value without unwrapping. putIfAbsent and
 * putValue treat null as a request to remove the key.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.generic.collections.Dictionary2;
import com.belvovio.comparison.internal.generic.collections.DictionaryEntry;
import com.belvovio.comparison.internal.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class PdfDictionary extends PdfObject
{
    private final Dictionary2<FilterName, PdfObject> entries = new Dictionary2<FilterName, PdfObject>();

    public PdfDictionary()
    {
    }

    public final void put(FilterName key, PdfObject value)
    {
        // Stores directly through the map's add; unlike putIfAbsent, a null value is passed on as
        // is.
        entries.addItem(key, value);
    }

    public final void putIfAbsent(FilterName key, PdfObject value)
    {
        // A null value removes the key; a non-null value is stored only if the key is absent, so
        // an existing value is kept.
        if (value == null)
            remove(key);
        else
        {
            if (!entries.containsKey(key))
                entries.addItem(key, value);
        }
    }

    public final void putValue(FilterName key, PdfValue value)
    {
        PdfObject obj = null;
        if (value != null)
        {
            // The PdfValue is reduced to a PdfObject first; for a PdfObject, resolve returns the
            // same object.
            obj = value.resolve();
        }
        putIfAbsent(key, obj);
    }

    public final void remove(FilterName key)
    {
        entries.removeItemByKey(key);
    }

    public final FilterName getName(FilterName key)
    {
        FilterName name = null;
        PdfObject obj = getObject(key);
        if (obj != null && TypeChecks.isInstance(obj, FilterName.class))
        {
            name = TypeChecks.safeCast(obj, FilterName.class);
        }
        return name;
    }

    public PdfObject getObject(FilterName key)
    {
        // A missing key gives null; a stored XrefEntry is replaced by its value, which is null for
        // an entry built from offset and generation until setValue is called.
        PdfObject obj = null;
        if (entries.containsKey(key))
        {
            obj = entries.get_Item(key);
            if (TypeChecks.isInstance(obj, XrefEntry.class))
            {
                obj = ((XrefEntry) obj).getValue();
            }
            if (obj == PdfObject.createNull())
            {
                obj = null;
            }
        }
        return obj;
    }

    public final PdfObject getObjectOrFallback(FilterName key, FilterName fallbackKey)
    {
        PdfObject obj = getObject(key);
        // The fallback is consulted only when the first key gives null, so a present value of the
        // wrong type still wins and getIntOrFallback then returns the default.
        if (obj == null && fallbackKey != null)
        {
            obj = getObject(fallbackKey);
        }
        return obj;
    }

    public final int getIntOrFallback(FilterName key, FilterName fallbackKey, int defaultValue)
    {
        int result = defaultValue;
        PdfObject obj = getObjectOrFallback(key, fallbackKey);
        if (obj != null && TypeChecks.isInstance(obj, PdfNumber.class))
        {
            result = ((PdfNumber) obj).getInt();
        }
        return result;
    }

    public final PdfDictionary getDictionary(FilterName key)
    {
        PdfObject obj = getObject(key);
        if (TypeChecks.isInstance(obj, PdfDictionary.class))
            return (PdfDictionary) obj;
        return null;
    }

    public final PdfArray getArray(FilterName key)
    {
        PdfObject obj = getObject(key);
        if (TypeChecks.isInstance(obj, PdfArray.class))
            return (PdfArray) obj;
        return null;
    }

    public final int getInt(FilterName key)
    {
        // Missing or non-numeric values give -1.
        return getIntOrDefault(key, -1);
    }

    public final int getIntOrDefault(FilterName key, int defaultValue)
    {
        return getIntOrFallback(key, null, defaultValue);
    }

    public final PdfNumber getNumber(FilterName key)
    {
        PdfObject obj = getObject(key);
        if (obj != null && TypeChecks.isInstance(obj, PdfNumber.class))
            return (PdfNumber) obj;
        return null;
    }

    public PdfObject tryGetObject(FilterName key)
    {
        // The one-element array carries the map's out value; when the key is absent, null is
        // returned.
        PdfObject[] objArray = new PdfObject[1];
        objArray[0] = null;
        boolean result = entries.tryGetValue(key, objArray);
        PdfObject obj = objArray[0];
        if (result)
            return obj;
        return null;
    }

    @Override
    public String toString()
    {
        TextBuffer buffer = new TextBuffer();
        Iterator iterator = entries.entryIterator();
        try
        {
            while (iterator.hasNext())
            {
                DictionaryEntry entry = (DictionaryEntry) iterator.next();
                // Each entry is written as key, space, value, space, so one entry prints as "<< K
                // V >>" and an empty dictionary as "<< >>".
                buffer.appendText(StringUtil.format("{0} {1} ", entry.getKey(), entry.getValue()));
            }
        }
        finally
        {
            if (TypeChecks.isAssignable(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return StringUtil.format("<< {0}>>", buffer);
    }

}
