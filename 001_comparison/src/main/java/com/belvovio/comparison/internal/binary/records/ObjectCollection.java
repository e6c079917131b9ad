/*
 * Exposes a private list only through iteration, handing it to an ObjectIterator.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;
import java.util.Iterator;

public class ObjectCollection implements Iterable
{
	private ArrayList items = new ArrayList();

	@Override
	public Iterator iterator()
	{
		return new ObjectIterator(this.items);
	}
}
