/*
 * Holds configuration parameters in a dictionary, accepting only names registered in a fixed name
 * list. The constructor registers two names and gives one of them a value. setParameter and
 * getParameter both check the name against that list before touching the dictionary, and throw
 * DomException for unknown names. Enumeration walks the dictionary entries, so it shows only
 * parameters that have been given a value, not every recognized name.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ReadOnlyList;
import java.util.Iterator;

public class DomConfiguration
		implements ReadOnlyList<DictionaryEntry<String, Object>>,
				   Configurable {

	/**
	 * Recognized parameter names, held in a list that is created on first use by any member.
	 */
	private static class ParameterNames
			implements StringCollection {

		private ItemList<String> names;
		
		public final void addName(String name) {
			getOrCreateNames().addItem(name);
		}

		@Override
		public final boolean contains(String name) {
			return getOrCreateNames().containsItem(name);
		}

		private ItemList<String> getOrCreateNames() {
			if (names == null) {
				names = new ItemList<>();
			}

			return names;
		}

		@Override
		public final Enumerator<String> getEnumerator() {
			return getOrCreateNames().getEnumerator();
		}

		@Override
		public Iterable toIterable() {
			return getEnumerator();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}
		
	}
	
	private ParameterNames parameterNames = new ParameterNames();
	private Dictionary2<String, Object> parameterValues = new Dictionary2<String, Object>();

	/**
	 * After construction error-handler is recognized but unset, while format-pretty-print holds
	 * false.
	 */
	public DomConfiguration() {
		parameterNames.addName("error-handler");
		parameterNames.addName("format-pretty-print");
		
		setParameter("format-pretty-print", false);
	}

	/**
	 * Unknown names fail with code 9; a known name overwrites its earlier value, or is added on
	 * first set.
	 */
	public final void setParameter(String name, Object value) {
		if (!canSetParameter(name, value)) {
			throw new DomException((byte) 9);
		}
		
		if (parameterValues.containsKey(name)) {
			parameterValues.set_Item(name, value);
		} else {
			parameterValues.addItem(name, value);
		}
	}

	@Override
	public final Object getParameter(String name) {
		if (!getParameterNames().contains(name)) {
			throw new DomException((byte) 8);
		}

		if (parameterValues.containsKey(name)) {
			return parameterValues.get_Item(name);
		}
		
		// Reached for a recognized name that was never set, such as error-handler right after
		// construction.
		return null;
	}

	/**
	 * Only the name is checked and the value is ignored, so any value passes for a recognized
	 * name.
	 */
	public final boolean canSetParameter(String name, Object value) {
		return getParameterNames().contains(name);
	}

	public final StringCollection getParameterNames() {
		return parameterNames;
	}

	@Override
	public final Enumerator<DictionaryEntry<String, Object>> getEnumerator() {
		return parameterValues.getEntries();
	}

	@Override
	public Iterable toIterable() {
		return getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getEnumerator();
	}

}
