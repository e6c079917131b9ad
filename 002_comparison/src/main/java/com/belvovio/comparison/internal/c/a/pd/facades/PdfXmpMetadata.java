/*
 * Presents the bound document's XMP metadata as a String-to-XmpValue dictionary. Every member
 * except isReadOnly first calls lt() and then forwards the same call to
 * getDocument().getMetadata(), so reads and changes act directly on the document's own metadata
 * and no copy is kept here. isReadOnly reports false without consulting the document.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.XmpValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.le;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lu;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly;

public final class PdfXmpMetadata extends SaveableFacade implements le<String, XmpValue>
{
    private Object lock = new Object();

    @Override
    public void clear()
    {
        // lt() runs before getDocument(), so whatever it enforces applies before the document's
        // metadata is emptied.
        lt();
        getDocument().getMetadata().clear();
    }

    @Override
    public void addItem(String key, XmpValue value)
	{
        lt();
        getDocument().getMetadata().addItem(key, value);
    }

    @Override
    public lk<ly<String, XmpValue>> iterator()
    {
        lt();
        return getDocument().getMetadata().iterator();
    }

    @Override
    public lu<String> getKeys()
    {
        lt();
        return getDocument().getMetadata().getKeys();
    }

    @Override
    public boolean removeItemByKey(String key)
    {
        lt();
        return getDocument().getMetadata().removeItemByKey(key);
    }

    @Override
    public lu<XmpValue> getValues()
    {
        lt();
        return getDocument().getMetadata().getValues();
    }

    @Override
    public XmpValue get_Item(String key)
    {
        lt();
        return getDocument().getMetadata().get_Item(key);
    }

    @Override
    public void set_Item(String key, XmpValue value)
    {
        lt();
        getDocument().getMetadata().set_Item(key, value);
    }

    @Override
    public boolean isReadOnly()
    {
        // Returns false without calling lt() or reading the document.
        return false;
    }

    @Override
    public void copyToTArray(ly<String, XmpValue>[] array, int startIndex)
    {
        lt();
        // The array and start index are handed through unchanged; range rules are those of the
        // document's metadata.
        getDocument().getMetadata().copyToTArray(array, startIndex);
    }

    @Override
    public int size()
    {
        lt();
        return getDocument().getMetadata().size();
    }

    @Override
    public boolean containsKey(String key)
    {
        lt();
        return getDocument().getMetadata().containsKey(key);
    }

    @Override
    public boolean tryGetValue(String key, Object[] value)
    {
        lt();
        // The caller's Object array is passed through unchanged to the metadata's tryGetValue.
        return getDocument().getMetadata().tryGetValue(key, value);
    }

    @Override
    public void addItem(ly<String, XmpValue> item)
    {
        lt();
        // Only item.lj() is forwarded, not the pair itself, to the single-argument addItem of the
        // document's metadata.
        getDocument().getMetadata().addItem(item.lj());
    }

    @Override
	public boolean containsItem(ly<String, XmpValue> item) {
        lt();
		return getDocument().getMetadata().containsItem(item);
    }

    @Override
    public boolean removeItem(ly<String, XmpValue> item)
    {
        lt();
		return getDocument().getMetadata().removeItem(item);
    }
}
