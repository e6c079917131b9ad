package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

public class AnnotationPageMerger extends Element4
{
	/**
	 * Initializes a new instance of the class.
	 *
	 * @param id The identifier.
	 */
	AnnotationPageMerger(int id)
	{
		super(id);
	}

	/**
	 * Initializes a new instance of the class.
	 */
	public AnnotationPageMerger()
	{
	}

	/**
	 * Sets the count.
	 *
	 * @param value The count.
	 */
	private int count;
	public final void setCount(int value)
	{
		count = value;
	}

	/**
	 * Sets a value indicating whether this instance is visible.
	 */
	private boolean visible2;
	public final void setVisible2(boolean value)
	{
		visible2 = value;
	}

	/**
	 * The data
	 */
	private byte[] data;
	/**
	 * Gets or sets the data.
	 */
	final byte[] getData()
	{
		return data;
	}
	final void setData(byte[] value)
	{
		data = value;
	}


	private boolean dirty;
	final void setDirty(boolean value)
	{
		dirty = value;
	}

	/**
	 * Sets a value indicating whether this instance is hidden.
	 */
	private boolean hidden;
	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	/**
	 * Sets a value indicating whether this instance is read-only.
	 */
	private boolean readOnly;
	public final void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	/**
	 * Sets a value indicating whether this instance is selected.
	 */
	private boolean selected;
	public final void setSelected(boolean value)
	{
		selected = value;
	}

	/**
	 * The listeners
	 */
	private final ItemCollection<Entry> listeners = new ItemCollection<Entry>();

	/**
	 * Gets the listeners.
	 */
	final ItemCollection<Entry> getListeners()
	{
		return listeners;
	}

	/**
	 * The depth
	 */
	private int depth;

	/**
	 * Sets the depth.
	 *
	 * @param value The value.
	 */
	public final void setDepth(int value)
	{
		depth = value;
	}

	static class Entry
	{
		/**
		 * The active
		 */
		private boolean active;
		public final boolean isActive()
		{
			return active;
		}
		public final void setActive(boolean value)
		{
			active = value;
		}

		/**
		 * The order
		 */
		private int order;
		public final int getOrder()
		{
			return order;
		}
		public final void setOrder(int value)
		{
			order = value;
		}
	}
}
