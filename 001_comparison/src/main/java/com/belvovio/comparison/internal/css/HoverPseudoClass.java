/*
 * Pseudo-class rendered as ":hover" whose matches check always returns false.
 */
package com.belvovio.comparison.internal.css;

final class HoverPseudoClass extends PseudoClass
{

	@Override
	final boolean matches(Element2 obj, int pos)
	{
		return false;
	}

	@Override
	final String getSelectorSuffix()
	{
		return ":hover";
	}

	@Override
	protected final String getName()
	{
		return "hover";
	}

}
