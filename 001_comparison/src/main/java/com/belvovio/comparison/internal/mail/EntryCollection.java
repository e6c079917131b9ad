package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.collections.dictionary.IReadableCollection;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/** 
 Represents the collection of the {@link NamedEntry} items.
*/
public final class EntryCollection extends SynchronizedList<NamedEntry> implements IEnumerable<NamedEntry>, IReadableCollection<NamedEntry>, IItemCollection<NamedEntry>
{
	/** 
	 Find entry by name.
	 
	 @param name The name.
	 @return The matching entry, or null.
	*/
	public final NamedEntry findByName(String name)
	{
		for (NamedEntry material : this)
		{
			if (StringUtils.areEqual(material.getName(), name))
			{
				return material;
			}
		}

		return null;
	}

	/** 
	 Find entry by index.
	 
	 @param index The index.
	 @return The matching entry, or null.
	*/
	public final NamedEntry findByIndex(int index)
	{
		for (NamedEntry material : this)
		{
			if (material.getIndex() == index)
			{
				return material;
			}
		}

		return null;
	}
}
