/*
 * Overrides getOptions to always return the inherited value.
 */
package com.belvovio.comparison.internal.mail;

class DefaultProvider extends ZipFormatDetector
{
	@Override
	public PropertyValue2 getOptions()
	{
		return PropertyValue2.getInheritValue();
	}
}
