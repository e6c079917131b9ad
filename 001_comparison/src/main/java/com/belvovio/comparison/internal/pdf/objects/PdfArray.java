/*
 * Ordered list of PDF objects with typed accessors. Elements may be stored as XrefEntry
 * references; getResolved and getString follow them, while getRaw, getInt and getIntOrDefault read
 * the stored element as is. All three enumerator methods return an enumerator over the same
 * backing list.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.generic.Iterable;
import com.belvovio.comparison.internal.generic.collections.Enumerator;
import com.belvovio.comparison.internal.generic.collections.ItemList;
import com.belvovio.comparison.internal.generic.collections.ReadOnlyList;
import com.belvovio.comparison.internal.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class PdfArray extends PdfObject implements ReadOnlyList<PdfObject>
{
    private final ItemList<PdfObject> items = new ItemList<PdfObject>();

    public PdfArray()
    {
    }

    public final int size()
    {
        return items.size();
    }

    public final void add(PdfObject item)
    {
        items.addItem(item);
    }

    public final void removeAt(int index)
    {
        items.removeAt(index);
    }

    /**
     * Resolves one level of reference: an XrefEntry is replaced by its stored value, which may
     * itself be null, and an element equal to the null object is reported as null.
     */
    public final PdfObject getResolved(int index)
    {
        Object element = items.get_Item(index);
        if (TypeChecks.isInstance(element, XrefEntry.class))
        {
            element = ((XrefEntry) element).getValue();
        }
        if (element != null && element.equals(PdfObject.createNull()))
        {
            element = null;
        }
        return (PdfObject) element;
    }

    public final PdfObject getRaw(int index)
    {
        // Indexes past the end return null instead of failing; for example, size 2 and index 5
        // gives null.
        if (items.size() > index)
        {
            return items.get_Item(index);
        }
        return null;
    }

    public final int getInt(int index)
    {
        return getIntOrDefault(index, -1);
    }

    /**
     * An index past the end, or an element that is not a PdfNumber (references included), yields
     * defaultValue; getInt uses -1 for that.
     */
    public final int getIntOrDefault(int index, int defaultValue)
    {
        int result = defaultValue;
        if (index < size())
        {
            PdfObject element = items.get_Item(index);
            if (TypeChecks.isInstance(element, PdfNumber.class))
            {
                result = ((PdfNumber) element).getInt();
            }
        }
        return result;
    }

    public final void setFloats(float[] values)
    {
        // The previous contents are discarded, so an empty values array leaves the array empty.
        items.clear();
        for (float f : values)
        {
            add(new LayoutRenderer(f));
        }
    }

    @Override
    public String toString()
    {
        TextBuffer buffer = new TextBuffer();
        // Each element is followed by a space, so [1, 2] prints as "[ 1 2 ]" and an empty array as
        // "[ ]".
        buffer.appendText("[ ");
        Iterator<PdfObject> iterator = items.listEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                buffer.appendObject(iterator.next());
                buffer.appendChar(' ');
            }
        }
        finally
        {
            // The enumerator is released even when an element's toString throws.
            if (TypeChecks.isAssignable(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        buffer.appendText("]");
        return buffer.toString();
    }

    public final PdfString getString(int index)
    {
        PdfString result = null;
        PdfObject obj = getResolved(index);
        if (obj != null && TypeChecks.isInstance(obj, PdfString.class))
        {
            result = TypeChecks.safeCast((obj), PdfString.class);
        }
        return result;
    }

    @Override
    public final Enumerator<PdfObject> itemEnumerator()
    {
        return items.listEnumerator();
    }

    @Override
    public Iterable rawEnumerator()
    {
        return itemEnumerator();
    }

    @Override
    public Iterator<PdfObject> iterator()
    {
        return itemEnumerator();
    }
}
