// Stand-in for the helper that numbers a fixed list of names (internal.helpers.KeyIndex), which
// stands nowhere in the tree: indexOf gives a name's position, or -1 for another name or null.
package com.belvovio.comparison.internal.helpers;

import java.util.Arrays;
import java.util.List;

public final class KeyIndex {

    private final List<String> keys;

    public KeyIndex(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    public int indexOf(String key) {
        return keys.indexOf(key);
    }
}
