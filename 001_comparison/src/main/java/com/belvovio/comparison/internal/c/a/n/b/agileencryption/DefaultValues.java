/*
 * Exposes shared defaults: one static Transform2 built from the components 1980, 1, 1, 0, 0, 0,
 * 1L, and ColorValue2's default value.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ColorValue2;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.Transform2;

public class DefaultValues
{
	public static final Transform2 defaultDate = new Transform2(1980, 1, 1, 0, 0, 0, 1L);

	public static ColorValue2 defaultSettings()
	{
		return ColorValue2.getDefault();
	}
}
