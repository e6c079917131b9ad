/*
 * Adds a one-entry cache in front of a dictionary-backed store. put, get and tryGet each remember
 * the node they stored or found, so a repeated lookup of the same name skips the inner store. The
 * cache is matched by the node's own getName(), not by the key it was stored under. delete clears
 * the cache only when the cached node's name equals the deleted key. Enumeration and values go
 * straight to the inner store.
 */
package com.belvovio.comparison.internal.c.a.h.f.store;

import com.belvovio.comparison.internal.core.markup.html.common.ast.NamedNode;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.Pair;

import java.util.Iterator;

public class CachingStore implements ItemStore 
{

	/**
	 * Holds every entry; the cached node is only a shortcut into it.
	 */
	private ItemStore inner = new DictionaryStore();
	// Most recently stored or found entry, checked before the inner store.
	private NamedNode lastAccessed;

	@Override
	public NamedNode put(String name, NamedNode value) 
	{
		this.inner.put(name, value);
		this.lastAccessed = value;
		return value;
	}

	@Override
	public void delete(String name) 
	{
		this.inner.delete(name);
		// Without this reset, get would keep returning a node that was removed from the inner
		// store.
		if (this.lastAccessed != null && StringUtils.areEqual(this.lastAccessed.getName(), name))
			this.lastAccessed = null;
	}

	@Override
	public NamedNode get(String name) {
		if (this.lastAccessed != null && StringUtils.areEqual(this.lastAccessed.getName(), name))
			return this.lastAccessed;
		else {
			// A miss returns null and leaves the cache as it was.
			NamedNode currentAccessed = this.inner.get(name);
			if (currentAccessed != null)
				this.lastAccessed = currentAccessed;
			return currentAccessed;
		}
	}

	@Override
	public boolean tryGet(String name, NamedNode[] value)
	{
		if (this.lastAccessed != null && StringUtils.areEqual(this.lastAccessed.getName(), name))
		{
			value[0] = this.lastAccessed;
			return true;
		}
			
		// The inner store fills value[0], and only a success replaces the cached node.
		boolean res = this.inner.tryGet(name, value);
		if (res)
			this.lastAccessed = value[0];

		return res;
	}

	@Override
	public ItemCollection<NamedNode> values() {
		return inner.values();
	}

	@Override
	public GenericEnumerator<Pair<String, NamedNode>> getGenericEnumerator() {
		return inner.getGenericEnumerator();
	}

	@Override
	public Enumerator getEnumerator() {
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getGenericEnumerator();
	}

}
