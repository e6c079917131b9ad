/*
 * Holds a private nested ParameterStore whose constructor registers four fixed secondary integer
 * pairs, keys 35 to 38.
 */
package com.belvovio.comparison.internal.layout5;

class MappingRegistry
{
	private static final class DefaultMappings extends ParameterStore
	{
		public DefaultMappings()
		{
			setSecondaryInt(35, 2);
			setSecondaryInt(36, 8);
			setSecondaryInt(37, 20);
			setSecondaryInt(38, 40);
		}
	}
}
