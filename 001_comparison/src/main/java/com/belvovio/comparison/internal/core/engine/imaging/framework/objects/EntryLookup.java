/*
 * Enumerable type that looks up an EntryValue by its string key through findEntry.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.entries.EntryValue;

public interface EntryLookup extends Enumerable {
    EntryValue findEntry(String key);
}
