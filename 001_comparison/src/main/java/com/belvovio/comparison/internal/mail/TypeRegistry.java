/*
 * Holds a per-instance field table and value cache next to a static key list and a static selector
 * built from two decoded strings. Both statics are made once, when the class loads, and are shared
 * by every instance.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.system.runtime.EncodingSelector;

final class TypeRegistry extends TagCollectionBase {

    private static final EmptyList<Integer> defaultTypes = createDefaultTypes();

    private final FieldTable fieldRegistry = new FieldTable();

    private ValueCache valueCache = new ValueCache();

    private final static EncodingSelector delimiters = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     Builds the default key list from both key sources plus the key 65.
     */
    private static EmptyList<Integer> createDefaultTypes() {
        // Keys are added in source order: the field defaults first, then the reserved tag keys,
        // then 65 last.
        EmptyList types = new EmptyList<>();
        types.addRange(FieldTable.getDefaultKeys());
        types.addRange(TagEntry.getReservedKeys());
        types.addItem(65);
        return types;
    }

    public TypeRegistry() {
    }
}
