/*
 * Wraps an ArtifactFactory entry store as an IDictionary2-style map of PdfValue objects. Reads go
 * through tryGetItem, which turns each stored PdfObject into a new PdfNumber, PdfString, PdfName,
 * PdfBoolean or nested PdfDictionary. Writes go through putItem, which asks the PdfValueBase to
 * build its PdfObject with this dictionary's context. getKeys keeps only keys whose resolved value
 * is a reference, array, stream, name or string, while getRawKeys returns every stored key. size,
 * hasKey, removeKey and clear use the filtered view; getValues and iterator use the raw one.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObjectUtils;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfStringObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.IDictionary2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.ItemIterator;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.KeyNotFoundException2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.ReadOnlyList;

import java.util.Iterator;

public class PdfDictionary extends PdfValueBase implements IDictionary2
{
	/**
	 * Backing store; every read, write and removal reaches it.
	 */
	private ArtifactFactory dictionaryData;
	/**
	 * Passed to createPrimitive when values are written; the constructor sets it to the same
	 * object as dictionaryData.
	 */
	private PdfDictionaryType context;

	/**
	 * Rejects null with ArgumentException2, then uses the one factory both as the store and as the
	 * write context.
	 */
	PdfDictionary(ArtifactFactory dictionary)
	{
		if (dictionary == null)
		{
			throw new ArgumentException2("dictionary");
		}

		initialize(dictionary, dictionary);
	}

	private void initialize(PdfDictionaryType context, ArtifactFactory dictionary)
	{
		this.context = context;
		dictionaryData = dictionary;
	}

	/**
	 * A key is listed only if isResolvedEntry accepts its value, so a key whose value is just a
	 * number or a boolean is left out, even though tryGetItem can convert it.
	 */
	@Override
	public final ReadOnlyList<String> getKeys()
	{
		Dictionary2.KeySet keySet = dictionaryData.getKeySet();
		ItemList<String> tempVar = new ItemList<String>();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();)
		{
			String key = (String)iterator.next();
			if (isResolvedEntry(key))
			{
				tempVar.addItem(key);
			}
		}
		return tempVar;
	}

	/**
	 * Returns the store's key set with no filtering.
	 */
	public final ReadOnlyList<String> getRawKeys()
	{
		return dictionaryData.getKeySet();
	}

	/**
	 * Walks the raw keys, so the count can differ from size(). Values that match none of the
	 * conversions in tryGetItem are skipped.
	 */
	@Override
	public final ReadOnlyList<PdfValue> getValues()
	{
		ReadOnlyList<String> keys = getRawKeys();
		ItemList<PdfValue> temp = new ItemList<PdfValue>();
		PdfValue value = null;
		for (Iterator iterator = keys.iterator(); iterator.hasNext();)
		{
			String key = (String)iterator.next();
			// The one-element array serves as the out parameter of tryGetItem.
			PdfValue[] tempRef_value = {value};
			boolean found = tryGetItem(key, tempRef_value);
			value = tempRef_value[0];
			if (found)
			{
				temp.addItem(value);
			}
		}
		return temp;
	}

	@Override
	public final int size()
	{
		// Counts the filtered getKeys view, not every stored key.
		return getKeys().size();
	}

	@Override
	public final boolean isReadOnly()
	{
		return false;
	}

	public void addItem(KeyValuePair2<String, PdfValue> item)
	{
		putPair(item);
	}

	/**
	 * A null or empty key throws ArgumentException2. A stored key whose value tryGetItem cannot
	 * convert throws KeyNotFoundException2, the same as a missing key.
	 */
	public final PdfValue getItem(String key)
	{
		if (StringFormatter.isNullOrEmpty(key))
		{
			throw new ArgumentException2("key");
		}

		PdfValue value = null;
		PdfValue[] tempRef_value = {value};
		boolean notFound = !tryGetItem(key, tempRef_value);
		value = tempRef_value[0];
		if (notFound)
		{
			throw new KeyNotFoundException2("key");
		}

		return value;
	}

	/**
	 * Validates the key and then writes through putItem; addEntry skips this check.
	 */
	public final void setItem(String key, PdfValue value)
	{
		if (StringFormatter.isNullOrEmpty(key))
		{
			throw new ArgumentException2("key");
		}

		putItem(key, value);
	}

	public void addEntry(String key, PdfValue value)
	{
		putItem(key, value);
	}

	/**
	 * Checks the filtered view, so a key holding only a number gives false here even though
	 * getItem on that key succeeds.
	 */
	public final boolean hasKey(String key)
	{
		if (StringFormatter.isNullOrEmpty(key))
		{
			return false;
		}

		ReadOnlyList<String> keys = getKeys();
		return keys.containsItem(key);
	}

	/**
	 * Returns false and leaves the store unchanged; removal by key goes through removeKey.
	 */
	public boolean removeItemByKey(String key)
	{
		return false;
	}

	public boolean tryGetValue(String key, Object[] value)
	{
		return false;
	}

	/**
	 * Removes only keys in the filtered view; any other stored key stays, and false is returned.
	 */
	public final boolean removeKey(String key)
	{
		if (getKeys().containsItem(key))
		{
			dictionaryData.removeEntry(key);
			return true;
		}

		return false;
	}

	/**
	 * Reads the raw entry without resolving it, then converts it by the first as-accessor that
	 * matches, in this order: number, string (its hex flag kept), name, boolean, dictionary. Each
	 * call builds a new wrapper object.
	 */
	public final boolean tryGetItem(String key, PdfValue[] value)
	{
		if (StringFormatter.isNullOrEmpty(key))
		{
			value[0] = null;
			return false;
		}

		PdfObject obj = dictionaryData.getEntry(key);
		if (obj == null)
		{
			value[0] = null;
			return false;
		}

		if (obj.asNumber() != null)
		{
				value[0] = new PdfNumber(obj.asNumber().getValue());
				return true;
		}

		if (obj.asString() != null)
		{
			PdfStringObject s = obj.asString();
				value[0] = new PdfString(s.getText(), s.isHex());
				return true;
		}

		if (obj.asName() != null)
		{
				value[0] = new PdfName(obj.asName().getValue());
				return true;
		}

		if (obj.asBoolean() != null)
		{
				value[0] = new PdfBoolean(obj.asBoolean().getValue());
				return true;
		}

		// The asStream test keeps stream objects out, so they reach the not-found result below.
		if (obj.asDictionary() != null && obj.asStream() == null)
		{
				value[0] = new PdfDictionary(obj.asDictionary());
				return true;
		}

		value[0] = null;
		return false;
	}

	/**
	 * The cast requires a PdfValueBase, and a null value fails with NullPointerException. The key
	 * is not validated on this path.
	 */
	public final void putItem(String key, PdfValue value)
	{
		dictionaryData.setEntry(key, ((PdfValueBase)value).createPrimitive(context));
	}

	public final void putPair(KeyValuePair2<String, PdfValue> item)
	{
		putItem(item.getKey(), item.getValue());
	}

	/**
	 * getKeys returns a fresh list, which lets removeKey change the store during the loop. Keys
	 * outside the filtered view survive. The finally block disposes the iterator if it is
	 * Disposable.
	 */
	@Override
	public final void clear()
	{
		Iterator iterator = getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String key = (String)iterator.next();
				removeKey(key);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	public boolean containsItem(KeyValuePair2<String, PdfValue> item)
	{
		return false;
	}

	public void copyToTArray(KeyValuePair2<String, PdfValue>[] array, int arrayIndex)
	{
		throw new NotSupportedException2();
	}

	public boolean removeItem(KeyValuePair2<String, PdfValue> item)
	{
		return false;
	}

	/**
	 * Builds a snapshot of key and converted-value pairs from the raw keys, so a running iteration
	 * does not see later changes.
	 */
	@Override
	public final ItemIterator<KeyValuePair2<String, PdfValue>> iterator()
	{
		ReadOnlyList<String> keys = getRawKeys();
		ItemList<KeyValuePair2<String, PdfValue>> temp = new ItemList<KeyValuePair2<String, PdfValue>>();
		PdfValue value = null;
		for (Iterator iterator = keys.iterator(); iterator.hasNext();)
		{
			String key = (String)iterator.next();
			PdfValue[] tempRef_value = {value};
			boolean found = tryGetItem(key, tempRef_value);
			value = tempRef_value[0];
			if (found)
			{
				temp.addItem(new KeyValuePair2<String, PdfValue>(key, value));
			}
		}
		return temp.iterator();
	}

	/**
	 * Resolves the entry before testing its kind; a null result counts as false.
	 */
	private boolean isResolvedEntry(String key)
	{
		PdfObject obj = PdfObjectUtils.resolve(dictionaryData.getEntry(key));
		return obj != null ? obj.isReference() || obj.isArray() || obj.isStream() || obj.isName() || obj.isString() : false;
	}

	/**
	 * Builds a PdfDictionaryObject over this dictionary's own store; the context argument is not
	 * used.
	 */
	@Override
	PdfObject createPrimitive(PdfDictionaryType context)
	{
		return new PdfDictionaryObject(dictionaryData);
	}

	/**
	 * The Object-typed overrides below cast their arguments and forward them; an argument of the
	 * wrong type fails with ClassCastException.
	 */
	@Override
	public void set_Item(Object key, Object value)
	{
		setItem((String)key, (PdfValue)value);
	}

	@Override
	public Object get_Item(Object key)
	{
		return getItem((String)key);
	}

	/**
	 * Forwards to the String overload, which returns false without a lookup.
	 */
	@Override
	public boolean tryGetValue(Object key, Object[] value)
	{
		return tryGetValue((String)key, value);
	}

	@Override
	public boolean removeItemByKey(Object key)
	{
		return removeItemByKey((String)key);
	}

	@Override
	public boolean containsKey(Object key)
	{
		return hasKey((String)key);
	}

	@Override
	public void addItem(Object key, Object value)
	{
		addEntry((String)key, (PdfValue)value);
	}

	@Override
	public boolean removeItem(Object item)
	{
		return removeItem((KeyValuePair2<String, PdfValue>)item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		copyToTArray((KeyValuePair2<String, PdfValue>[])array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return containsItem((KeyValuePair2<String, PdfValue>)item);
	}

	@Override
	public void addItem(Object item)
	{
		addItem((KeyValuePair2<String, PdfValue>)item);
	}
}
