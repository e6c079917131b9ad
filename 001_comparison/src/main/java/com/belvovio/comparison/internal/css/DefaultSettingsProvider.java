/*
 * Supplies default settings by returning a new ElementBuffer created with zero on each call.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ElementBuffer;
import com.belvovio.comparison.internal.crypto.internal.Settings;

final class DefaultSettingsProvider implements SettingsProvider
{

	@Override
	public final Settings createDefaultSettings()
	{
		return new ElementBuffer(0);
	}
}
