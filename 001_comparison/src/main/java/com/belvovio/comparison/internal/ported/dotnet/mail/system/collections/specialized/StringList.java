/*
 * Growable list of strings backed by a ByteStreamWrapper and offered both as an ICollection and as
 * a generic list. Reads cast each stored element back to String, addItem returns whatever index
 * the backing store reports, and copyTo wraps a String[] so it can use the untyped copy path.
 */
package com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IEnumerator;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IGenericList;

@KeepName
public class StringList implements ICollection<String>, IGenericList<String>
{
	private ByteStreamWrapper items;
	
	public StringList()
	{
            this.items = new ByteStreamWrapper();
	}
	
	public String get_Item(int index)
	{
		return (String) this.items.get_Item(index);
	}
	
	@Override
	public int size()
	{
		return this.items.size();
	}
	
	public int addItem(String value)
	{
		return this.items.addItem(value);
	}

	public void copyTo(String[] array, int index)
	{
		// Wrapping the typed array lets both copy routes share copyToArray and its early return
		// for an empty list.
		copyToArray(ArrayUtils.wrap(array), index);
	}

	@Override
	public boolean isSynchronized()
	{
		return false;
	}

	@Override
	public Object getSyncRoot()
	{
		// The list itself serves as its sync root, and it reports false for isSynchronized.
		return this;
	}

	@Override
	public void copyToArray(ArrayUtils array, int index)
	{
            // An empty list returns before delegating, so the target array and index are never
            // passed on.
            if (this.items.size() == 0)
            {
                return;
            }
        
            this.items.copyToArray(array, index);
	}
	
	@Override
	public IEnumerator iterator()
	{
		return this.items.iterator();
	}
}
