package com.belvovio.comparison.internal.document.render;

/**
* Represents a base implementation of {@link ElementProvider} interface,
* providing handle of the {@link StyleEntry} descriptor to resolve item on demand.
*/
abstract class HandleBasedItem extends CachedItem implements ItemHandle {
	/**
	* Initializes a new instance of the {@link HandleBasedItem} class.
	*/
	protected HandleBasedItem(FileDescriptor layout) {
		// getCount is 1 for every handle-based item.
		super(layout, 1);
	}

	/**
	* Resolves handle to the item.
	*/
	public abstract StyleEntry resolveItem();

	/**
	* Resolves handle and returns the item.
	*/
	@Override
	public DisplayStyle getElement() {
		// Each call goes through resolveItem. Any caching is left to the subclass or to a wrapper.
		return resolveItem();
	}
}
