package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

public class ContactGroupCollection extends SynchronizedList
{
	/**
	 * Sets item at index
	 *
	 * @param index int value
	 * @param value item to set
	 */
	protected void setItemChecked(int index, ConnectionInfo value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		super.setItem(index, value);
	}

	/**
	 * Inserts item to index
	 *
	 * @param index int value
	 * @param value item to insert
	 */
    public void insertItem(int index, ConnectionInfo value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		super.insertItem(index, value);
	}

	@Override
	protected void setItem(int index, Object value)
    {
        setItemChecked(index, (ConnectionInfo)value);
    }

	@Override
    public void insertItem(int index, Object value)
    {
        insertItem(index, (ConnectionInfo) value);
    }
}
