package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ListEnumerator;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericList;

/**
* Represents an internal enumerator for {@link FileItemCollection}, returning the cached element of each wrapper.
*/
class FileItemEnumerator extends ListEnumerator<CachedItemWrapper, DisplayStyle> {

	/**
	* Creates a new instance of the enumerator.
	*/
	public FileItemEnumerator(IGenericList<CachedItemWrapper> source) {
		super(source);
	}

	/**
	 * Calling getElement here makes enumeration load each wrapper's element on first use and reuse
	 * it afterwards.
	 */
	@Override
	protected DisplayStyle convert(CachedItemWrapper item) {
		return item.getElement();
	}
}
