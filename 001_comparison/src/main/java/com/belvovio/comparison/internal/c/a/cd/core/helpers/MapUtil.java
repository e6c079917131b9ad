package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.c.a.cd.core.collections.Mapping;

public final class MapUtil {
    /// <summary>Fills the map with elements, using odd arguments as keys and even arguments as values in mapping</summary>
    public static void fillMap(Object[] arguments, Mapping direct, Mapping reverse) {
        // Keys sit at even indexes, each followed by its value. A trailing unpaired element is
        // ignored. Pass null for reverse to skip the value-to-key map.
        for (int i = 0, n = arguments.length / 2; i < n; i++) {
            direct.put(arguments[2 * i], arguments[2 * i + 1]);
            if (reverse != null) {
                reverse.put(arguments[2 * i + 1], arguments[2 * i]);
            }
        }
    }

    /// <summary>Performs the safe lookup in specified map.If key is null, null is returned</summary>
    public static Object lookup(Mapping map, Object key) {
        return key == null ? null : map.get(key);
    }

    /// <summary>Determines whether the given <paramref name="mask" /> with the same bits.</summary>
    /// <param name="flags">Flags to test.</param>
    /// <param name="mask">Flags mask.</param>
    /// <returns><c>true</c> if all bits of the given mask are set; otherwise <c>false</c>.</returns>
    public static boolean hasFlag(int flags, int mask) {
        // A mask of 0 always yields true.
        return (flags & mask) == mask;
    }

    private MapUtil() {
    }
}
