/*
 * Holds one static FieldLookup built from seven keyword strings when the class loads; the class is
 * final and declares no methods of its own.
 */
package com.belvovio.comparison.internal.layout5;

final class RtfKeywordTable {
    private static final com.belvovio.comparison.internal.layout5.core.BitOps.FieldLookup keywordTrie =
            new com.belvovio.comparison.internal.layout5.core.BitOps.FieldLookup(
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[0])
            );
}
