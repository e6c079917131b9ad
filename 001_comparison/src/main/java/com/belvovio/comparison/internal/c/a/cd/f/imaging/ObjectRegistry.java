/*
 * Keeps one static map from Bounded keys to registry entries, shared by all callers; removeEntry
 * deletes a key's entry and does nothing when the key is absent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Bounded;
import com.belvovio.comparison.internal.c.a.cd.f.mL.RegistryEntry;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class ObjectRegistry
{
	private static final Dictionary2<Bounded, RegistryEntry> entries = new Dictionary2<Bounded, RegistryEntry>();

	public static void removeEntry(Bounded key)
	{
		if (entries.containsKey(key))
		{
			entries.removeItemByKey(key);
		}
	}
}
