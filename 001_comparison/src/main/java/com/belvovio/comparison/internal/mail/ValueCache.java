/*
 * Holds a per-instance map from integer keys to tag entries and a lock object of its own. A static
 * selector, built once from nine decoded strings, is shared by every instance.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.system.runtime.EncodingSelector;

final class ValueCache {
    private static final EncodingSelector separators = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    );

    /**
     * Each cache starts with its own empty map and its own lock, so separate instances do not
     * share these containers.
     */
    private final Dictionary2<Integer, TagEntry> entriesByKey = new Dictionary2<Integer, TagEntry>();

    private final SyncLock lock = new SyncLock();

}
