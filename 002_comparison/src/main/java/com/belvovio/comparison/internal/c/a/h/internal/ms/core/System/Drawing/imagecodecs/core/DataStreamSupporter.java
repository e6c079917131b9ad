package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

/**
 * Represents an object with internal data stream.
 */
public abstract class DataStreamSupporter extends DisposableObject
{
	private StreamContainer dataStreamContainer;

	/**
	 * Gets the data stream container.
	 */
	public StreamContainer getDataStreamContainer()
	{
		return this.dataStreamContainer;
	}

	/**
	 * A null value is rejected. The field is set in finally, so the new container is kept even if
	 * the change hook throws.
	 */
	public void setDataStreamContainer(StreamContainer value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		try
		{
			onDataStreamContainerChanging(value);
		}
		finally
		{
			this.dataStreamContainer = value;
		}
	}

	/**
	 * Indicates if all data cached locally.
	 */
	public abstract boolean isCached();

	/**
	 * Caches all internal data.
	 */
	public abstract void cacheData();

	/**
	 * Saves current to specified stream.
	 * 
	 * @param stream Stream to save.
	 */
	public void save(Stream stream)
	{
		verifyNotDisposed();

		// Cannot save data from the source stream if current object already uses it.
		boolean verifyPosition = (this.dataStreamContainer != null &&
				stream == this.dataStreamContainer.getStream() &&
				!this.isCached());

		long position = 0;
		// cacheData reads this same stream. The position is restored so that saveData writes from
		// where the caller left it.
		if (verifyPosition)
		{
			position = stream.getPosition();
			this.cacheData();
			stream.setPosition(position);
		}

		this.saveData(stream);
	}

	/**
	 * Saves current to specified stream.
	 * 
	 * @param stream Stream to save.
	 */
	protected abstract void saveData(Stream stream);

	@Override
	protected void releaseManagedResources()
	{
		// The container is disposed and cleared before the base release runs.
		if (this.dataStreamContainer != null)
		{
		        this.dataStreamContainer.dispose();
		    this.dataStreamContainer = null;
		}

		super.releaseManagedResources();
	}

	protected void onDataStreamContainerChanging(StreamContainer streamContainer)
	{
	}
}
