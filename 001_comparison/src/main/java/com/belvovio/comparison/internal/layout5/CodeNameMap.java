/*
 * Holds one static table that maps the integer codes 0 through 7 to names, each decoded from a
 * one-byte array when the class is first loaded.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;

class CodeNameMap implements RecordSource<NumberingInstance> {
    /**
     * Static, so every instance shares the same table and it is filled only once.
     */
    private static final IntegerMap<Integer, String> codeNames = new CacheMap<Integer, String>();

    static {
        CodeNameMap.codeNames.addItem((Integer)0, StringDecoder.decode(new byte[] { -59 }));
        CodeNameMap.codeNames.addItem((Integer)1, StringDecoder.decode(new byte[] { -60 }));
        CodeNameMap.codeNames.addItem((Integer)2, StringDecoder.decode(new byte[] { -57 }));
        CodeNameMap.codeNames.addItem((Integer)3, StringDecoder.decode(new byte[] { -58 }));
        CodeNameMap.codeNames.addItem((Integer)4, StringDecoder.decode(new byte[] { -63 }));
        CodeNameMap.codeNames.addItem((Integer)5, StringDecoder.decode(new byte[] { -64 }));
        CodeNameMap.codeNames.addItem((Integer)6, StringDecoder.decode(new byte[] { -61 }));
        CodeNameMap.codeNames.addItem((Integer)7, StringDecoder.decode(new byte[] { -62 }));
    }
}
