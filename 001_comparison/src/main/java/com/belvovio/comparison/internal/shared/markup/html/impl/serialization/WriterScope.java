/*
 * Holds namespace state for one level of nested output. A root scope starts with no default
 * namespace, depth 1 and the XML namespace mapped to the single prefix "xml"; a child scope copies
 * its parent's default namespace, depth and namespace-to-prefix lists.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.serialization;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.runtime.TypeChecks;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.Disposable;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.collections.generic.Pair;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.text.CssStringBuilder;

import java.util.Iterator;

public class WriterScope {
	public WriterScope parent;
	public String defaultNamespace;
	/**
	 * Maps a namespace to its prefixes; a namespace can carry more than one.
	 */
	public ItemMap<String, ElementList<String>> namespaces = new ItemMap<String, ElementList<String>>();
	public CssStringBuilder scopes = new CssStringBuilder();
	
	public int depth;

	public WriterScope() {
		defaultNamespace = null;
		ElementList<String> list = new ElementList<String>();
	    list.addItem("xml");
	    namespaces.addItem(CssConstants.Namespaces.XML, list);
		depth = 1;
	}

	/**
	 * The parent must not be null; reading its default namespace would throw a
	 * NullPointerException.
	 */
	public WriterScope(WriterScope parent) {
		this.parent = parent;
		defaultNamespace = parent.defaultNamespace;
		Iterator<Pair<String, ElementList<String>>> iterator = parent.namespaces
				.getEntryIterator();
		try {
			while (iterator.hasNext()) {
				final Pair<String, ElementList<String>> pair = iterator.next();
				// Each prefix list is a new list built from the parent's, so adding to it here
				// changes this list, not the parent's list object itself.
				namespaces.addItem(pair.getKey(),
						new ElementList<String>(pair.getValue()));
			}
		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// Depth is copied unchanged, not incremented.
		depth = parent.depth;
	}

}
