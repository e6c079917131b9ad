/*
 * Defines a text entry whose name, title and description are decoded in the constructor. It also
 * holds a static separator built from a single character, a static decoded text and two
 * per-instance collections.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.defaults.CharUtils;

final class PropertyRegistry extends TextEntryBase {
    /**
     * Euro sign as a string
     */
    private static final String separator;
    private static final String fixedText = StringDecoder.decode(new byte[]{
    });

    static {
        separator = CharUtils.asString('\u20ac');
    }

    /**
     * Maps a string key to an integer index and belongs to each instance.
     */
    private final CacheMap<String, Integer> keyIndex = new CacheMap<String, Integer>();
    private final ItemCollection<String> names = new ItemCollection<String>();

    /**
     * Creates a new instance of {@link PropertyRegistry}.
     */
    public PropertyRegistry() {
        // The three labels are decoded again for every new instance.
        setName(StringDecoder.decode(new byte[]{
        }));
        setTitle(StringDecoder.decode(new byte[]{
        }));
        setDescription(StringDecoder.decode(new byte[]{
        }));
    }

}
