/*
 * Accepts a ValueSpec only when its mode equals 25 and rejects every other mode. The constructor
 * keeps a copy of the flags key it is given.
 */
package com.belvovio.comparison.internal.layout5;

final class TypeFilter implements ItemFilter<PropertyBag>
{
	private final TypedKey<String, Byte> fieldFlags;
	public TypeFilter(TypedKey<String, Byte> flags)
	{
		fieldFlags = flags.copy();
	}
	@Override
	public final boolean accepts(ValueSpec valueSpec)
	{
		return valueSpec.getMode() == 25;
	}
}
