/*
 * Holds a list of Long values that are read from and written to a byte stream as unsigned 32-bit
 * words. Indexes are masked to their low 32 bits before use.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.components.email.mail.common.io.ByteStream;
import com.belvovio.comparison.internal.components.email.mail.common.io.RandomAccessSource;
import com.belvovio.comparison.internal.components.email.mail.platform.text.ByteEncodings;
import com.belvovio.comparison.internal.components.email.mail.platform.io.BitReader;
import com.belvovio.comparison.internal.components.email.mail.platform.io.ChunkWriter;

/**
 * List of unsigned 32-bit values read from and written to a stream.
 */
class LongIndexList extends EmptyList<Long> {
    LongIndexList(){
    }

    LongIndexList(RandomAccessSource source) {
        source.setPosition(0);
        // The stream is rewound and length/4 values are read, so trailing bytes are ignored.
        // Example: 10 bytes give 2 values.
        readItems(source, (int) source.getLength() / 4);
    }

    final void readItems(RandomAccessSource source, int count) {
        BitReader reader = new BitReader(source, ByteEncodings.defaultEncoding());
        for (int i = 0; i < count; i++) {
            addItem(reader.readValue());
        }
    }

    final ByteStream serialize() {
        ByteStream stream = new ByteStream();
        ChunkWriter writer = new ChunkWriter(stream, ByteEncodings.defaultEncoding());
        // Each value is masked to its low 32 bits before it is written, so a stored negative Long
        // is written as its unsigned 32-bit pattern.
        for (long index = 0; (index & 0xffffffffL) < size(); index++) {
            writer.writeUnsigned(getValue(index) & 0xffffffffL);
        }
        return stream;
    }

    /**
     * Masking and then casting to int means indexes of 2^31 and above become negative.
     */
    final long getValue(long index) {
        return super.get_Item((int) (index & 0xffffffffL));
    }
}
