/*
 * Implements GraphicsRenderer with a check that reports itself enabled unconditionally.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

public class AlwaysTrueCheck  implements GraphicsRenderer
{
	@Override
	public boolean isEnabled() {
		return true;
	}
}
