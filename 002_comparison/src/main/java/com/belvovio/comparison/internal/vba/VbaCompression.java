/*
 * Converts between raw bytes and a chunked container format built from CompressedChunk token
 * groups. compress parses its input as a container and writes out, chunk by chunk, the bytes its
 * tokens decode to. decompress cuts its input into 4096-byte pieces, encodes each piece into
 * literal and copy tokens with a greedy longest-match search, and serializes the resulting
 * container. The helpers are static and share no state, and the streams and iterators opened here
 * are disposed in finally blocks.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.collections.generic.List;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.BlockCopy;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamWriter;

import java.util.Iterator;

public class VbaCompression {
    /**
     * Throws NullArgumentException on null. Input holding no chunks, or a compressed chunk with no
     * token groups, fails inside serialize.
     */
    public static byte[] compress(final byte[] data) {
        if (data == null) {
            throw new NullArgumentException();
        }
        return serialize(parseContainer(data));
    }

    /**
     * Empty input is rejected along with null, so at least one chunk is produced; the container
     * signature is set to 1 before any chunks are added.
     */
    public static byte[] decompress(final byte[] data) {
        if (data == null || data.length == 0) {
            throw new NullArgumentException();
        }
        CompressedContainer container = new CompressedContainer();
        container.setSignature((byte) 1);

        Iterator chunks = splitChunks(data).getEnumerator();
        try {
            while (chunks.hasNext()) {
                CompressedChunk2 token = buildChunk((RawBytes) chunks.next());
                container.getChunks().addItem(token);
            }
        } finally {
            if (BitOps.isInstanceOf(chunks, Disposable.class)) {
                ((Disposable) chunks).dispose();
            }
        }

        byte[] compressed = null;
        BinaryReader compressedStream = new BinaryReader();
        try {
            StreamWriter stream = new StreamWriter(compressedStream);
            try {
                container.write(stream);
                compressed = compressedStream.toArray();
            } finally {
                if (stream != null) stream.dispose();
            }
        } finally {
            if (compressedStream != null) compressedStream.dispose();
        }
        return compressed;
    }

    /**
     * Builds token groups of up to eight tokens each, sets flag bit i when slot i holds a copy
     * token, and counts the serialized size as it goes.
     */
    private static CompressedChunk2 buildChunk(RawBytes data) {
        List<CompressedChunk> records = new List<CompressedChunk>();
        // counts the flag byte, one byte per token and one more per two-byte copy token
        int recordSize = 0;
        int pos = 0;
        while (pos < data.getData().length) {
            CompressedChunk record = new CompressedChunk();
            ++recordSize;
            for (int i = 0; i < 8; ++i) {
                if (pos >= data.getData().length) {
                    break;
                }
                int[] index = new int[]{pos};
                CodecBase codec = findLongestMatch(data.getData(), index);
                pos = index[0];
                ++recordSize;
                if (BitOps.isInstanceOf(codec, LzCodec.class)) {
                    record.setFlags((byte) (BitOps.castToInt32(record.getFlags(), 6)
                            | BitOps.castToInt32((byte) (1 << i), 6)));
                    ++recordSize;
                }
                record.getTokens().addItem(codec);
            }
            records.addItem(record);
        }

        CompressedChunk2 token = new CompressedChunk2();
        ChunkHeader header = new ChunkHeader();
        token.setHeader(header);
        header.setCompressedFlag((byte) 1);
        header.setSignature((byte) 3);
        // The header stores the counted size minus one. For five distinct bytes the count is 1
        // flag + 5 literals = 6, so the stored size is 5.
        header.setSize(BitOps.castToInt16(recordSize - 1, 9));

        ChunkData chunkData = new ChunkData(header.getSize(), true);
        token.setData(chunkData);
        chunkData.setRecords(records);

        return token;
    }

    /**
     * pos is an in/out index: it is read as the current position and then advanced past whatever
     * token is returned.
     */
    private static CodecBase findLongestMatch(byte[] data, int[] pos) {
        int bestLength = 0;
        int bestPos = 0;
        // Scans every earlier start from nearest to farthest. The strict comparison below keeps
        // the nearest start among equal-length matches, and because k trails j, a match may run on
        // into the bytes being encoded.
        for (int i = pos[0] - 1; i >= 0; --i) {
            int matchLength = 0;
            int j = pos[0];
            int k = i;
            while (j < data.length && BitOps.castToInt32(Byte.valueOf(data[j]), 6)
                    == BitOps.castToInt32(Byte.valueOf(data[k]), 6)) {
                ++matchLength;
                ++j;
                ++k;
            }
            if (matchLength > bestLength) {
                bestLength = matchLength;
                bestPos = i;
            }
        }
        // Matches shorter than three bytes fall back to a single literal. For abcabc at position
        // 3, start 0 matches three bytes, so a copy token with distance 3 is produced and pos
        // advances by what encodeMatch returns.
        if (bestLength >= 3) {
            LzCodec result = new LzCodec();
            pos[0] += result.encodeMatch(bestLength, pos[0] - bestPos, pos[0]);
            return result;
        }
        ByteValueRecord value = new ByteValueRecord();
        value.setValue(data[pos[0]]);
        ++pos[0];
        return value;
    }

    private static List<RawBytes> splitChunks(byte[] data) {
        List<RawBytes> result = new List<RawBytes>();
        int pos = 0;
        while (pos < data.length) {
            // The last piece takes the remainder: 10000 bytes give pieces of 4096, 4096 and 1808.
            int chunkSize = pos + 4096 >= data.length ? data.length - pos : 4096;
            byte[] chunk = new byte[chunkSize];
            BlockCopy.copy(ArrayHelper.fromBytes(data), pos, ArrayHelper.fromBytes(chunk), 0, chunkSize);
            result.addItem(new RawBytes(chunk));
            pos += chunkSize;
        }
        return result;
    }

    /**
     * Emits decoded bytes for chunks whose compressed flag is 1 and copies the stored data of any
     * other chunk unchanged. Each chunk's output is appended to one stream in order.
     */
    private static byte[] serialize(CompressedContainer container) {
        // A container with no chunks throws before anything is written.
        if (container.getChunks().size() == 0) {
            throw new LicenseException();
        }
        BinaryReader stream = new BinaryReader();
        try {
            Iterator tokens = container.getChunks().getEnumerator();
            try {
                while (tokens.hasNext()) {
                    CompressedChunk2 token = (CompressedChunk2) tokens.next();
                    BinaryReader chunkStream = new BinaryReader();
                    try {
                        StreamWriter writer = new StreamWriter(chunkStream);
                        try {
                            if (BitOps.castToInt32(Byte.valueOf(token.getHeader().getCompressedFlag()), 6) == 1) {
                                // A compressed chunk must hold at least one token group, otherwise
                                // it throws.
                                if (token.getData().getRecords().size() == 0) {
                                    throw new LicenseException();
                                }
                                Iterator records = token.getData().getRecords().getEnumerator();
                                try {
                                    while (records.hasNext()) {
                                        // Tokens decode into the per-chunk writer in stored order,
                                        // group by group.
                                        Iterator codecs = ((CompressedChunk) records.next()).getTokens().getEnumerator();
                                        try {
                                            while (codecs.hasNext()) {
                                                ((CodecBase) codecs.next()).decode(writer);
                                            }
                                        } finally {
                                            if (BitOps.isInstanceOf(codecs, Disposable.class)) {
                                                ((Disposable) codecs).dispose();
                                            }
                                        }
                                    }
                                } finally {
                                    if (BitOps.isInstanceOf(records, Disposable.class)) {
                                        ((Disposable) records).dispose();
                                    }
                                }
                            } else {
                                writer.writeBytes(token.getData().getData());
                            }
                        } finally {
                            if (writer != null) writer.dispose();
                        }
                        // A chunk's bytes are read only after its writer is disposed, and are then
                        // appended to the combined stream.
                        byte[] data = chunkStream.toByteArray();
                        stream.write(data, 0, data.length);
                    } finally {
                        if (chunkStream != null) chunkStream.dispose();
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(tokens, Disposable.class)) {
                    ((Disposable) tokens).dispose();
                }
            }
            return stream.toByteArray();
        } finally {
            if (stream != null) stream.dispose();
        }
    }

    /**
     * Reads a whole container from the byte array through a reader over an in-memory stream; the
     * reader is disposed before the stream.
     */
    private static CompressedContainer parseContainer(byte[] data) {
        BinaryReader stream = new BinaryReader(data);
        try {
            StreamReader reader = new StreamReader(stream);
            try {
                CompressedContainer container = new CompressedContainer();
                container.read(reader);
                return container;
            } finally {
                if (reader != null) reader.dispose();
            }
        } finally {
            if (stream != null) stream.dispose();
        }
    }
}
