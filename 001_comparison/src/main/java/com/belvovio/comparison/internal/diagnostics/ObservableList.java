/*
 * Reports its size as the size of the inherited getItems() collection; the protected constructor
 * limits creation to subclasses and this package.
 */
package com.belvovio.comparison.internal.diagnostics;

import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.collections.ByteStringConverter;

public class ObservableList extends ByteStringConverter
{
	protected ObservableList()
	{
	}

	@Override
	public int size()
	{
		return getItems().size();
	}
}
