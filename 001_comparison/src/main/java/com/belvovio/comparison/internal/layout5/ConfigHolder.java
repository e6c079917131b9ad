/*
 * Holds a static int-to-byte map taken from TokenCodeMap when the class initializes, plus an empty
 * nested base type.
 */
package com.belvovio.comparison.internal.layout5;

abstract class ConfigHolder {
    private final static com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Byte> cache = TokenCodeMap.getIntToByteMap();

    private static abstract class CacheEntryBase extends com.belvovio.comparison.internal.layout5.runtime.lang.Base {
    }
}
