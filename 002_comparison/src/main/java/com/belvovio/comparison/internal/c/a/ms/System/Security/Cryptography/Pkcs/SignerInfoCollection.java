package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.ms.System.Array;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.ICollection;

public final class SignerInfoCollection implements ICollection
{
	/**
	 * Backing store; size, sync root, copying and enumeration all delegate to it.
	 */
	private ArrayList _list;

	public SignerInfoCollection()
	{
		_list = new ArrayList();
	}

	public int size()
	{
		return _list.size();
	}

	/**
	 * Gets a value that indicates whether access to this collection is thread-safe.
	 * 
	 * @return always false
	 */
	public boolean isSynchronized()
	{
		return false;
	}

	/**
	 * Gets an object that can be used to synchronize access to this collection. This is the
	 * synchronization root of the underlying list.
	 * 
	 * @return the sync root
	 */
	public Object getSyncRoot()
	{
		return _list.getSyncRoot();
	}

	/**
	 * Copies collection objects to an Array object.
	 * 
	 * @param array
	 *            to use.
	 * @param index
	 *            to use.
	 */
	public void copyTo(Array array, int index)
	{
		// Rejects a null array and any start index outside 0..length-1 before copying, so an empty
		// target array always fails the index check.
		if (array == null)
			throw new ArgumentNullException("array");
		else if (index < 0 || index >= array.getLength())
			throw new ArgumentOutOfRangeException("index");

		_list.copyTo(array, index);
	}

	/**
	 * Each call returns a new enumerator wrapping an iterator taken from the internal list.
	 */
	public SignerInfoEnumerator iterator()
	{
		return new SignerInfoEnumerator(this._list);
	}
}
