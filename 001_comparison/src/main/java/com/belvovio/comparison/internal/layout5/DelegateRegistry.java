/*
 * Maps integer codes to delegate objects in a static table that is filled once, when the class is
 * first initialized. Each entry is an anonymous subclass whose only behavior is returning its
 * identifier string.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.Defaults.Delegate;
import com.belvovio.comparison.internal.core.model.layout.base.collections.Dictionary;
import com.belvovio.comparison.internal.core.model.layout.base.collections.IDictionary;

class DelegateRegistry
{
	/**
	 * Assigned once during class initialization and never reassigned, since the field is final and
	 * static.
	 */
	private static final IDictionary<Integer, DelegateBase> delegates = buildDelegates();

	/**
	 * Adds eight entries under the keys 1 through 8, inserted out of numeric order. Each key gets
	 * its own anonymous delegate instance.
	 */
	private static IDictionary<Integer, DelegateBase> buildDelegates()
	{
		IDictionary<Integer, DelegateBase> result = new Dictionary<Integer, DelegateBase>();
		result.addItem(3, new DelegateBase()
		{
			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(1, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(2, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(7, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(4, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(6, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(8, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		result.addItem(5, new DelegateBase()
		{

			@Override
			public String getDelegateId()
			{
				return DocStrings.decode(new byte[]{});
			}
		});
		return result;
	}

	/**
	 * Empty private base, so every registered delegate shares one type below Delegate. Each
	 * subclass supplies only getDelegateId.
	 */
	private static abstract class DelegateBase extends Delegate
	{
	}
}
