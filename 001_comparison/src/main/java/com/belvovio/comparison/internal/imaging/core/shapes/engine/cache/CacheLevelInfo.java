package com.belvovio.comparison.internal.imaging.core.shapes.engine.cache;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;

/**
 * Represents cache level info.
 */
public class CacheLevelInfo
{
	/**
	 * Stores the level.
	 */
	private int level;

	/**
	 * Prints the level by its CachePolicy name rather than as a raw number.
	 */
	@Override
	public String toString()
	{
		return "Level:" + EnumNameUtils.getName(CachePolicy.class, this.level);
	}
}
