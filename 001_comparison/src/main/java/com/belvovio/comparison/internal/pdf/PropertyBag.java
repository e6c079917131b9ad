/*
 * Exposes an XmpName metadata store as an IGenericDictionary, forwarding each operation to that
 * store. Keys are either plain names or "prefix:name". For qualified keys, lookups and setProperty
 * split on the colon and use the first two parts as the prefix and the name. Writes through
 * setProperty and setXmpProperty first register the "xmp" prefix when it is missing.
 * ensureMetadataStream serializes the store into the Metadata stream of the document object and
 * needs the two-argument constructor, because only that constructor sets the document.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.xml.XmpName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.StreamContext;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterParameters;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;

import java.util.Hashtable;
import java.util.Iterator;

public final class PropertyBag implements IGenericDictionary {
	/**
	 * Every member forwards to this store; both constructors set it.
	 */
	private XmpName xmpDictionary = null;

	/**
	 * An existing mapping for the prefix is kept; only an unmapped prefix gets registered.
	 */
	public void addNamespaceIfAbsent(String prefix, String namespaceUri) {
		if (xmpDictionary.getNamespaceUri(prefix) == null) {
			xmpDictionary.registerNamespace(prefix, namespaceUri);
		}
	}

	/**
	 * Reached through addItem(Object, Object). Unlike setProperty, it passes the key whole to
	 * addProperty, without splitting off a prefix.
	 */
	public void setXmpProperty(String s, XmpValue xmpValue) {
		addNamespaceIfAbsent("xmp", "http://ns.adobe.com/xap/1.0/");
		xmpDictionary.addProperty(s, xmpValue);
	}

	@Override
	public void clear() {
		xmpDictionary.clear();
	}

	@Override
	public IGenericEnumerator<KeyValuePair2<String, XmpValue>> iterator() {
		return xmpDictionary.iterator();
	}

	@Override
	public boolean isReadOnly() {
		return xmpDictionary.isReadOnly();
	}

	@Override
	public ReadOnlyList<String> getKeys() {
		return xmpDictionary.getKeys();
	}

	public boolean removeItemByKey(String s) {
		return xmpDictionary.removeProperty(s);
	}

	@Override
	public ReadOnlyList<XmpValue> getValues() {
		return xmpDictionary.getValues();
	}

	public IGenericDictionary<String, XmpSchema> getNamespaceTable() {
		return xmpDictionary.getNamespaces();
	}

	/**
	 * Returns a copy of the namespace table, so later changes to the store do not appear in it.
	 * Hashtable refuses null values, so a null schema would throw.
	 */
	public Hashtable<String, XmpSchema> toHashtable() {
		IGenericDictionary<String, XmpSchema> namespaceTable = xmpDictionary.getNamespaces();

		Hashtable<String, XmpSchema> result = new Hashtable<String, XmpSchema>();

		for (Iterator<String> it = namespaceTable.getKeys().iterator(); it.hasNext();) {
			String key = it.next();
			result.put(key, namespaceTable.get_Item(key));
		}

		return result;
	}

	/**
	 * An exact-key match wins. Otherwise "dc:title" falls back to findQualifiedProperty("dc",
	 * "title"), and any parts after a second colon are ignored.
	 */
	public XmpValue getProperty(String s) {
		XmpValue result = xmpDictionary.findProperty(s);
		if (result != null) {
			return result;
		} else if (s.contains(":")) {
			String[] parts = s.split(String.valueOf(':'));
			return xmpDictionary.findQualifiedProperty(parts[0], parts[1]);
		} else {
			return null;
		}
	}

	/**
	 * Both parts are trimmed, so " dc : title " sets "title" under "dc", and the namespace URI
	 * registered for that prefix is passed along.
	 */
	public void setProperty(String s, XmpValue xmpValue) {
		addNamespaceIfAbsent("xmp", "http://ns.adobe.com/xap/1.0/");
		if (s.contains(":")) {
			String[] parts = s.split(String.valueOf(':'));
			String ns = parts[0].trim();
			String name = parts[1].trim();
			xmpDictionary.setQualifiedProperty(ns, name, xmpValue, xmpDictionary.getNamespaceUri(ns));
		} else {
			xmpDictionary.putProperty(s, xmpValue);
		}
	}

	public void copyToTArray(KeyValuePair2<String, XmpValue> tArray[], int index) {
		xmpDictionary.copyTo(tArray, index);
	}

	@Override
	public int size() {
		return xmpDictionary.size();
	}

	/**
	 * Only this constructor sets the document, so ensureMetadataStream can be called only on bags
	 * created here.
	 */
	PropertyBag(XmpName xmpDictionary, PdfIndirectObject document) {
		this.xmpDictionary = xmpDictionary;
		this.document = document;
	}

	PropertyBag() {
		xmpDictionary = new XmpName();
	}

	XmpName getInnerDictionary() {
		return xmpDictionary;
	}

	public boolean containsKey(String s) {
		return xmpDictionary.containsProperty(s);
	}

	public boolean tryGetValue(String s, Object[] value) {
		return xmpDictionary.tryGetItem(s, value);
	}

	/**
	 * The result comes back in slot 0 of the caller's array, which must have at least one element.
	 * The qualified fallback overwrites that slot, including with null.
	 */
	public boolean tryGetProperty(String s, XmpValue[] xmpProperty) {
		if (xmpDictionary.tryGetProperty(s, xmpProperty)) {
			return true;
		}

		if (!s.contains(":")) {
			return false;
		}

		String[] parts = s.split(String.valueOf(':'));
		xmpProperty[0] = xmpDictionary.findQualifiedProperty(parts[0], parts[1]);
		return xmpProperty[0] != null;
	}

	public void addItem(KeyValuePair2<String, XmpValue> item) {
		xmpDictionary.addEntry(item.copy());
	}

	public boolean containsItem(KeyValuePair2<String, XmpValue> item) {
		return xmpDictionary.containsEntry(item);
	}

	public boolean removeItem(KeyValuePair2<String, XmpValue> item) {
		return xmpDictionary.removeEntry(item);
	}

	private PdfIndirectObject document;

	/**
	 * If Metadata points to an indirect object that is not a dictionary, that object is removed
	 * from the registry and a new stream is created. Otherwise the existing stream's data is
	 * replaced with the serialized XMP.
	 */
	final void ensureMetadataStream() {
		PdfDictionary dict = null;
		if (document.toDictionary().containsKey("Metadata")) {
			PdfIndirectObject indirectObject = document.toDictionary().getRaw("Metadata").toIndirectObject();
			if (indirectObject != null) {
				dict = indirectObject.toPdfDictionary();
				if (dict == null) {
					document.getRegistry().remove(indirectObject);
				}
			}
		}

		MemoryStream xmpStream = new MemoryStream();
		getInnerDictionary().save(xmpStream, 0);
		if (dict == null) {
			dict = Flags.createStream(TypeHelper.castTo(document, PdfDictionaryType.class), 0, xmpStream.toArray(), true);
		} else {
			StreamFilter en = FilterFactory.create(0);
			FilterParameters.create(0);
			final StreamContext converter = new StreamContext((PdfDictionaryType) TypeHelper.castTo(dict, PdfDictionaryType.class));
			dict.getStreamData().update(en, converter, xmpStream);
		}

		// The reference, Type /Metadata and Subtype /XML are written after either branch, so a
		// reused stream also gets these entries.
		document.toDictionary().set("Metadata", dict.getReference());
		dict.put("Type", new PdfName("Metadata"));
		dict.put("Subtype", new PdfName("XML"));
	}

	/**
	 * Goes through setProperty, so "prefix:name" keys are split here, while addItem(Object,
	 * Object) passes the key whole.
	 */
	@Override
	public void set_Item(Object key, Object value) {
		setProperty((String) key, (XmpValue) value);
	}

	@Override
	public Object get_Item(Object key) {
		return getProperty((String) key);
	}

	/**
	 * The Object overloads below cast and forward to the typed members; an argument of the wrong
	 * type throws ClassCastException.
	 */
	@Override
	public boolean tryGetValue(Object key, Object[] value) {
		return tryGetValue((String) key, value);
	}

	@Override
	public boolean removeItemByKey(Object key) {
		return removeItemByKey((String) key);
	}

	@Override
	public boolean containsKey(Object key) {
		return containsKey((String) key);
	}

	@Override
	public void addItem(Object key, Object value) {
		setXmpProperty((String) key, (XmpValue) value);
	}

	@Override
	public boolean removeItem(Object keyValuePair2) {
		return removeItem((KeyValuePair2) keyValuePair2);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex) {
		copyToTArray((KeyValuePair2[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item) {
		return containsItem((KeyValuePair2) item);
	}

	@Override
	public void addItem(Object item) {
		addItem((KeyValuePair2) item);
	}
}
