/*
 * Registers seven named cache policy values, Default through NoCacheNoStore, numbered 0 to 6 and
 * backed by Integer, with the shared enum registry when the class loads.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.cache;

import com.belvovio.comparison.internal.imaging.core.shapes.system.lang.EnumBase;

/** 
 Describes the cache policy.
*/
public final class CachePolicy extends EnumBase
{
	static
	{
		EnumBase.register(new Definition(CachePolicy.class, Integer.class)
		{
			{
				add("Default", 0L);
				add("BypassCache", 1L);
				add("CacheOnly", 2L);
				add("CacheIfAvailable", 3L);
				add("Revalidate", 4L);
				add("Reload", 5L);
				add("NoCacheNoStore", 6L);
			}
		});
	}

	/**
	 * Private, so no instances can be made outside the class.
	 */
	private CachePolicy()
	{
	}
}
