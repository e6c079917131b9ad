/*
 * Adapts a LayerSet to the ReaderSettings interface. Both verify methods and both checksum methods
 * pass straight through to the provider given at construction. The whole-array forms call the
 * ranged forms with offset 0 and data.length. Decoding is handed to FontStrategy, and register
 * stores one key per RecordContext in a dictionary.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;

public class ByteCodec implements ReaderSettings {
    private final LayerSet provider;
    private Dictionary<RecordContext, byte[]> keys = new Dictionary<RecordContext, byte[]>();

    public ByteCodec() {
        this(new DefaultStyleSource());
    }

    public ByteCodec(LayerSet checksumProvider) {
        provider = checksumProvider;
    }

    @Override
    public boolean verifyRange(byte[] data, int offset, int size, long checksum) {
        return provider.verifyRange(data, offset, size, checksum);
    }

    @Override
    public boolean verify(byte[] data, long checksum) {
        // A null array throws here when data.length is read, before the provider is reached.
        return verifyRange(data, 0, data.length, checksum);
    }

    public long computeChecksum(byte[] data, int offset, int size) {
        return provider.computeChecksum(data, offset, size);
    }

    @Override
    public long computeFullChecksum(byte[] data) {
        // Covers the whole array, so a 10-byte input is checksummed as offset 0, size 10.
        return computeChecksum(data, 0, data.length);
    }

    @Override
    public byte[] decode(byte[] data) {
        return FontStrategy.decode(data);
    }

    @Override
    public void register(RecordContext context, byte[] key) {
        keys.set_Item(context, key);
    }
}
