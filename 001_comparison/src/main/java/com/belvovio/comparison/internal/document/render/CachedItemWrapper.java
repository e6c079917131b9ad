package com.belvovio.comparison.internal.document.render;

/**
* Wraps an {@link ElementProvider} and caches the {@link DisplayStyle} it returns.
*/
class CachedItemWrapper implements ElementProvider {
	private final ElementProvider inner;
	private DisplayStyle cachedItem;

	/**
	* Initializes a new instance of the {@link CachedItemWrapper} class.
	*/
	public CachedItemWrapper(ElementProvider inner) {
		this.inner = inner;
	}

	/**
	* Gets the file descriptor of the wrapped item.
	*/
	@Override
	public FileDescriptor getLayout() {
		return inner.getLayout();
	}
	

	@Override
	public int getCount() {
		return inner.getCount();
	}

	/**
	 * Gets cached item associated with the wrapper.
	 */
	@Override
	public DisplayStyle getElement() {
		// A null result is not cached, so each call asks the inner provider again until it returns
		// a value.
		if (null == cachedItem) {
			cachedItem = inner.getElement();
		}
		return cachedItem;
	}
}
