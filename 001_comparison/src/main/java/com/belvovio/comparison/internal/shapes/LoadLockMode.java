/*
 * Registers two integer constants with EnumBase, LoadAndRelease as 0 and KeepLocked as 1; the
 * class cannot be instantiated.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LoadLockMode extends EnumBase
{
	static
	{
		register(new EnumBase.Values(LoadLockMode.class,
		             Integer.class)
		{
			{
				addConstant("LoadAndRelease", 0L);
				addConstant("KeepLocked", 1L);
			}
		});
	}

	private LoadLockMode()
	{
	}
}
