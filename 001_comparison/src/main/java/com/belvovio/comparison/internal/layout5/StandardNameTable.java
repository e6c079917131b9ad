/*
 * Fills two static integer-keyed string maps when the class is initialized, each value decoded
 * from a single byte: unicodeNames with keys 0 to 4 and macNames with keys 0 to 6.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class StandardNameTable implements RecordSource<Revision> {
    private static final IntegerMap<Integer, String> macNames;
    private static final IntegerMap<Integer, String> unicodeNames;
    static {
        unicodeNames = new CacheMap<Integer, String>();
        unicodeNames.addItem(0, StringDecoder.decode(new byte[] {(byte)197}));
        unicodeNames.addItem(1, StringDecoder.decode(new byte[] {(byte)196}));
        unicodeNames.addItem(2, StringDecoder.decode(new byte[] {(byte)199}));
        unicodeNames.addItem(3, StringDecoder.decode(new byte[] {(byte)198}));
        unicodeNames.addItem(4, StringDecoder.decode(new byte[] {(byte)193}));
        // The first four macNames entries decode the same bytes as unicodeNames keys 1 to 4, so
        // equal strings sit one key lower here.
        macNames = new CacheMap<Integer, String>();
        macNames.addItem(0, StringDecoder.decode(new byte[] {(byte)196}));
        macNames.addItem(1, StringDecoder.decode(new byte[] {(byte)199}));
        macNames.addItem(2, StringDecoder.decode(new byte[] {(byte)198}));
        macNames.addItem(3, StringDecoder.decode(new byte[] {(byte)193}));
        macNames.addItem(4, StringDecoder.decode(new byte[] {(byte)192}));
        macNames.addItem(5, StringDecoder.decode(new byte[] {(byte)194}));
        macNames.addItem(6, StringDecoder.decode(new byte[] {(byte)205}));
    }


}
