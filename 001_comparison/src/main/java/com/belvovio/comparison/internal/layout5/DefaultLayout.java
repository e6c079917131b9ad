/*
 * Layout that looks up its primary and secondary containers by name among the container's children
 * before the base initialization runs.
 */
package com.belvovio.comparison.internal.layout5;

final class DefaultLayout extends LayoutBase
{
	@Override
	protected void initialize()
	{
		setPrimary((EntryContainer) getContainer().findChild(StringDecoder.decode(new byte[]{})));
		setSecondary((EntryContainer) getContainer().findChild(StringDecoder.decode(new byte[]{})));
		super.initialize();
	}
}
