/*
 * Presents an annotation's appearance entries as a dictionary of FormXObject values, addressed by
 * a plain appearance name or by "state.appearance" for entries one level down under a state
 * subdictionary. All reads and writes go to the wrapped ArtifactFactory node. Keyed lookups and
 * writes also keep a cache of wrappers under the full key string, so repeated lookups return the
 * same instance. Removal and clear evict matching cache entries, and the untyped IDictionary
 * overloads cast their arguments and delegate to the typed methods.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.typing.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.model.ArtifactFactory;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDictionaryWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * /AP entry of annotations.
 */
public final class AppearanceDictionary implements IDictionary
{
	private static final Logger logger = Log.createLogger(AppearanceDictionary.class.getName());
	/**
	 * Maps full keys such as "N" or "On.N" to the wrapper built or stored for them; containsItem
	 * and removeItem compare against these instances by reference.
	 */
	private SchemaMap<String, FormXObject> cache = new SchemaMap<String, FormXObject>();
	private Object syncRoot = new Object();

	@Override
	public boolean isReadOnly()
	{
		// always read-write
		return false;
	}

	/**
	 * Flattens the node one level: an entry with a direct value contributes its own key, and an
	 * entry with children contributes "key.child" per child, so state "On" holding N and D yields
	 * "On.N" and "On.D".
	 */
	@Override
	public ReadOnlyList<String> getKeys()
	{
		IGenericList<String> result = new ItemList<String>();

		for (String key : bridge.keys())
		{
			if (bridge.getNode(key).getValue() != null)
			{
				result.addItem(key);
			}
			else if (bridge.getNode(key).getChildren() != null)
			{

				for (String k : bridge.getNode(key).getChildren().keys())
				{
					result.addItem(StringFormatter.format("{0}.{1}", new Object[]{key, k}));
				}
			}
		}

		return result;
	}

	/**
	 * Visits entries in the same order as getKeys so both lists line up by position; the new
	 * wrappers made here are not put in the cache.
	 */
	@Override
	public ReadOnlyList<FormXObject> getValues()
	{
		IGenericList<FormXObject> result = new ItemList<FormXObject>();


		for (String key : bridge.keys())
		{
			if (bridge.getNode(key).getValue() != null)
			{
				result.addItem(new FormXObject(bridge.getNode(key).getObject()));
			}
			else if (bridge.getNode(key).getChildren() != null)
			{
				for (String k : bridge.getNode(key).getChildren().keys())
				{
					result.addItem(new FormXObject(bridge.getNode(key).getChildren().getChild(k).getObject()));
				}
			}
		}

		PdfDocumentBase.attachValues((PdfDocumentBase) bridge.getOwner().getDocument(), result);

		return result;
	}

	/**
	 * Counts top-level entries only, so a state with two appearances counts as one here although
	 * getKeys lists two keys for it.
	 */
	@Override
	public int size()
	{
		return bridge.keys().size();
	}

	ArtifactFactory bridge;

	/**
	 * Creates new instance of AppearanceDictionary.
	 *
	 * @param source PdfDictionary.
	 */
	AppearanceDictionary(ArtifactFactory source)
	{
		if (source == null)
		{
			throw new InvalidUnitException("Invalid arguments for creating the bridge dictionary");
		}

		bridge = source;
	}

	@Override
	public void clear()
	{
		// Keys are copied into a separate list first so that entries are not removed from the key
		// collection while it is being iterated.
		IGenericList<String> list = new ItemList<String>();

		for (String key : bridge.keys())
		{
			list.addItem(key);
		}

		for (String key : list)
		{
			bridge.removeKey(key);
		}

		cache = new SchemaMap<String, FormXObject>();
	}

	/**
	 * Adds a key-value pair to the dictionary.
	 *
	 * @param key   Key.
	 * @param value Value.
	 */
	@Deprecated
	public void add(Object key, Object value)
	{
		// Only String or NameObject keys and FormXObject values pass; anything else, including
		// null, fails instanceof and throws.
		if (!(key instanceof String || key instanceof NameObject) || !(value instanceof FormXObject))
		{
			throw new InvalidUnitException("Invalid pair (key, value)");
		}

		String name = TypeHelper.<String>convert(key, String.class);

		// Get key name
		if (name == null)
		{
			// A key that does not convert to String is a NameObject, whose name is used; the value
			// is then written straight to the node, and this path does not touch the cache.
			name = TypeHelper.<NameObject>convert(key, NameObject.class).getName();
		}

		bridge.setNode(name, TypeHelper.<FormXObject>convert(value, FormXObject.class).getEngineObj());
	}

	@Override
	public IEnumerator<KeyValuePair2<String, FormXObject>> iterator()
	{
		return new EntryEnumerator(this);
	}

	/**
	 * Returns the appearance for the given key.
	 * Key may be in one of the following forms: N, R, D or state.N, state.R, state.D
	 *
	 * @param key Specifies which variant of appearance to select.
	 * @return Gets appearance by key or if the key was not found a null value.
	 */
	public FormXObject getAppearance(String key)
	{
		return loadAppearance(key);
	}

	/**
	 * Saves the appearance in the dictionary as the appropriate key.
	 * Key may be in one of the following forms: N, R, D or state.N, state.R, state.D
	 *
	 * @param key   Specifies which variant of appearance to save.
	 * @param value New appearance.
	 */
	public void setAppearance(String key, FormXObject value)
	{
		putAppearance(key, value);
	}

	/**
	 * Splits at the first dot only: "On.N" gives state "On" and appearance "N", while "N" leaves
	 * state null and uses the whole key as the appearance; results come back through the
	 * one-element arrays.
	 */
	private static void splitKey(String key, String[] state, String[] appearance)
	{
		appearance[0] = null;
		state[0] = null;
		int index = StringFormatter.indexOf(key, '.');
		if (index != -1)
		{
			state[0] = StringFormatter.substring(key, 0, index);
			appearance[0] = StringFormatter.substring(key, index + 1, key.length() - index - 1);
		}
		else
		{
			appearance[0] = key;
		}
	}

	/**
	 * Descends from the root to the state child when a state is given, then to the appearance
	 * child; a missing step at either level yields null instead of throwing.
	 */
	private com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject findNode(String key)
	{
		String state = null, appearance = null;
		String[] temp = {state};
		String[] temp1 = {appearance};

		splitKey(key, temp, temp1);

		state = temp[0];
		appearance = temp1[0];

		// First part
		com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject node = bridge;
		if (state != null)
		{
			if (node.getChildren().containsKey(state))
			{
				node = node.getChildren().getChild(state);
			}
			else
			{
				node = null;
			}
		}

		//Second part
		if (node != null)
		{
			if (node.getChildren().containsKey(appearance))
			{
				node = node.getChildren().getChild(appearance);
			}
			else
			{
				node = null;
			}
		}

		{
			return node;
		}
	}

	/**
	 * The first request for a key builds and caches a wrapper, and later requests return that
	 * cached instance; a missing node or one without an object returns null and caches nothing.
	 */
	final FormXObject loadAppearance(String key)
	{
		if (!cache.containsKey(key))
		{
			com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject node = findNode(key);
			if ((node == null) ||
					(node.getObject() == null))
			{
				return null;
			}
			else
			{
				try
				{
					cache.put(key, new FormXObject(node.getObject()));
				}
				catch (InvalidUnitException t)
				{
					// A failure to wrap is absorbed only when the object is marked invalidated,
					// returning null uncached so the next call retries; other failures propagate.
					if (node.getObject().getSettings().isInvalidated())
					{
						return null;
					}
					else
					{
						throw t;
					}
				}
			}
		}

		{
			return cache.get(key);
		}
	}

	final void putAppearance(String key, FormXObject value)
	{
		String state = null, appearance = null;
		String[] temp = {state};
		String[] temp1 = {appearance};
		splitKey(key, temp, temp1);

		state = temp[0];
		appearance = temp1[0];

		setAppearanceEntry(state, appearance, value);
	}

	/**
	 * Takes an already split key: one component is the appearance, two are state then appearance,
	 * and any other length throws before the node changes.
	 */
	final void setAppearanceByPath(String[] propertyPath, FormXObject value)
	{
		String state = null, appearance = null;

		if (propertyPath.length == 1)
		{
			appearance = propertyPath[0];
		}
		else if (propertyPath.length == 2)
		{
			state = propertyPath[0];
			appearance = propertyPath[1];
		}
		else
		{
			throw new InvalidUnitException("Appearance key should contain 1 or 2 components");
		}

		setAppearanceEntry(state, appearance, value);
	}

	/**
	 * The value is cached under "state.appearance" or the bare name, the same key form
	 * loadAppearance uses, so a following getAppearance returns this instance.
	 */
	private void setAppearanceEntry(String state, String appearance, FormXObject value)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject node = bridge;
		String key = appearance;
		// First part
		if (state != null)
		{
			key = StringFormatter.concat(new String[]{state, ".", appearance});
			// An existing state entry is reused only when it has children; a missing entry or one
			// holding a plain value gets a new empty dictionary wrapper.
			if (node.getChildren().containsKey(state) && (node.getChildren().getChild(state).getChildren() != null))
			{
				node = node.getChildren().getChild(state);
			}
			else
			{
				node.getChildren().addChild(state, new PdfDictionaryWrapper(TypeHelper.<PdfDictionaryType>convert(bridge, PdfDictionaryType.class)));
				node = node.getChildren().getChild(state);
			}
		}

		//Second part
		node.getChildren().addChild(appearance, value.engineObj);
		cache.put(key, value);
	}

	public void addAppearance(String key, FormXObject value)
	{
		putAppearance(key, value);
	}

	/**
	 * Passes the key to the node unchanged, so it checks top-level entries without the dot
	 * splitting getAppearance applies.
	 */
	public boolean containsKey(String key)
	{
		return bridge.hasKey(key);
	}

	public boolean removeItemByKey(String key)
	{
		boolean result = bridge.hasKey(key);
		// Cached "key.child" wrappers are evicted before a state subdictionary goes, since the
		// cache would otherwise still hold them after the node is removed.
		if (result && (bridge.getNode(key).getChildren() != null))
		{
			for (String k : bridge.getNode(key).getChildren().keys())
			{
				cache.removeItemByKey(StringFormatter.concat(new String[]{key, ".", k}));
			}
		}
		bridge.removeKey(key);
		cache.removeItemByKey(key);
		return result;
	}

	/**
	 * value is an out-parameter whose first slot receives the appearance or null; loading caches
	 * exactly as getAppearance does.
	 */
	public boolean tryGetValue(String key, Object[] value)
	{
		value[0] = loadAppearance(key);
		return value[0] != null;
	}

	public void addItem(KeyValuePair2<String, FormXObject> item)
	{
		putAppearance(item.getKey(), item.getValue());
	}

	public boolean containsItem(KeyValuePair2<String, FormXObject> item)
	{
		return loadAppearance(item.getKey()) == item.getValue();
	}

	/**
	 * Writes one pair per top-level entry from arrayIndex on; the array needs that many free
	 * slots, or the write past its end throws.
	 */
	public void copyToTArray(KeyValuePair2<String, FormXObject>[] array, int arrayIndex)
	{
		Iterator iterator = iterator();
		while (iterator.hasNext())
		{
			KeyValuePair2 item = (KeyValuePair2) iterator.next();
			array[arrayIndex++] = item.toPair();
		}
	}

	public boolean removeItem(KeyValuePair2<String, FormXObject> item)
	{
		// Needs both a top-level key and the identical instance; a match removes the whole entry,
		// including appearances nested under a state.
		if (bridge.hasKey(item.getKey()) && (getAppearance(item.getKey()) == item.getValue()))
		{
			removeItemByKey(item.getKey());
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Disposes and evicts only wrappers already cached under the flattened keys; appearances never
	 * loaded and the node itself are left as they are.
	 */
	final void disposeCachedAppearances()
	{
		for (String key : getKeys())
		{
			FormXObject appearance = null;
			boolean parentFlag;
			FormXObject[] temp1 = {appearance};
			parentFlag = (cache.tryGetValue(key, temp1) && (appearance = temp1[0]) != null);
			appearance = temp1[0];
			if (parentFlag)
			{
				appearance.dispose();
				cache.removeItemByKey(key);
			}
		}
	}

	/**
	 * These overloads cast, so a non-String key or a value that is not a FormXObject throws
	 * ClassCastException.
	 */
	@Override
	public void set_Item(Object key, Object value) {
		setAppearance((String) key, (FormXObject) value);
	}

	@Override
	public Object get_Item(Object key) {
		return getAppearance((String) key);
	}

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
		addAppearance((String) key, (FormXObject) value);
	}

	@Override
	public boolean removeItem(Object item) {
		return removeItem(
				(KeyValuePair2<String, FormXObject>) item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex) {
		copyToTArray(
				(KeyValuePair2<String, FormXObject>[]) array,
				arrayIndex);
	}

	@Override
	public boolean containsItem(Object item) {
		return containsItem(
				(KeyValuePair2<String, FormXObject>) item);
	}

	@Override
	public void addItem(Object item) {
		addItem(
				(KeyValuePair2<String, FormXObject>) item);
	}

	private static class EntryEnumerator implements IEnumerator
	{
		private IEnumerator<KeyValuePair2<String, com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject>> entries;
		private int count = 0;
		private AppearanceDictionary dictionary;

		public EntryEnumerator(AppearanceDictionary owner)
		{
			entries = owner.bridge.iterator();
			dictionary = owner;
		}

		public KeyValuePair2<String, FormXObject> nextEntry()
		{
			KeyValuePair2<String, com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject> entry = entries.next();
			com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject node = entry.getValue();

			// For a state subdictionary only the first child is used, so a state holding N then D
			// yields one pair keyed by the state name with the N appearance.
			if (node.isDictionary())
			{
				Dictionary2.KeyCollection.KeyIterator i = node.getChildren().keys().iterator();

				if ((i != null) && i.hasNext())
				{
					node = node.getChildren().getChild((String) i.next());
				}
			}

			// An invalidated node or one without a value still yields a pair, with a null
			// FormXObject, instead of being skipped.
			return new KeyValuePair2<String, FormXObject>(entry.getKey(), !node.isInvalidated() && (node.getValue() != null) ? new FormXObject(node.getObject()) : null);
		}

		@Override
		public boolean hasNext()
		{
			count++;
			return entries.hasNext();
		}

		@Override
		public void reset()
		{
			count = 0;
			entries.reset();
		}

		@Override
		public void dispose()
		{
			// nothing to do
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next()
		{
			return nextEntry();
		}
	}
}
