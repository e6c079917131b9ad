/*
 * Builds the integer-keyed byte-slice index for a document context by taking one fixed item from
 * the stream and parsing it with an IndexTableReader.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

final class ByteSliceMapProvider extends AttributeReader2 {

    public ByteSliceMapProvider(DocumentContext candidate) {
        super(candidate);
    }

    @Override
    protected IntegerMap<Integer, ByteSlice> buildIndex(AnimationParam<ByteSlice> stream) {
        ByteSlice blob = stream.getItem(541065222).cloneSlice();
        return new IndexTableReader(blob.cloneSlice()).getEntries();
    }
}
