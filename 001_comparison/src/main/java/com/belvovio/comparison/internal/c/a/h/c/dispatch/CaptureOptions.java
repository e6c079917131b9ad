/*
 * Typed boolean view over a string-keyed map. Each getter reads its key, "capture" or
 * "afterNative", and falls back to false when that key is absent. Each setter writes the value
 * back into the same map.
 */
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import com.belvovio.comparison.internal.core.markup.html.runtime.maps.DictionaryUtils;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.collections.generic.ItemMap;

public class CaptureOptions extends ItemMap<String, Boolean>
{
	public boolean isCapture()
	{
		// An absent key reads as false, so a fresh instance reports neither option as set.
		return DictionaryUtils.getValueOrDefault(String.class, Boolean.class, Boolean.class, this,
				"capture", Boolean.valueOf(false)).booleanValue();
	}

	public void setCapture(boolean value)
	{
		this.set_Item("capture", value);
	}

	public boolean isAfterNative()
	{
		return DictionaryUtils.getValueOrDefault(String.class, Boolean.class, Boolean.class, this,
				"afterNative", Boolean.valueOf(false)).booleanValue();
	}

	public void setAfterNative(boolean value)
	{
		this.set_Item("afterNative", value);
	}
}
