/*
 * Maps names to byte streams or to nested Storage groups, matching keys with KeyComparer, and
 * carries a ByteKey set by the constructor. Values are looked up by name, and getElement returns
 * only byte streams.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IntMap;
import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;
import com.belvovio.comparison.internal.enumsupport.streams.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.selection.BitMask;

class Storage  extends IntMap<String, Object> {
    private ByteKey settings = new ByteKey();

    public Storage() {
        // With no argument, the key starts from ByteKey.DEFAULT's value.
        this(ByteKey.DEFAULT.getGuidValue());
    }

    public Storage(ByteKey clsId) {
        super(KeyComparer.getInstance());
        clsId.copyTo(settings);
    }

    public final void putFile(String name, RandomAccessSource stream) {
        super.addItem(name, stream);
    }

    public final void putGroup(String name, Storage storage) {
        super.addItem(name, storage);
    }

    public final Object getValue(String name) {
        Object[] myOutValue = {null};
        // Returns null when the name is absent, because the out slot starts as null.
        tryGetValue(name, myOutValue);
        return myOutValue[0];
    }

    public final ByteStream getElement(String name) {
        // An absent name gives null rather than an exception.
        if (!containsKey(name))
            return null;
        return BitMask.safeCast(get_Item(name), com.belvovio.comparison.internal.enumsupport.streams.ByteStream.class);
    }

    public final ByteKey getSettings() {
        return settings;
    }
}
