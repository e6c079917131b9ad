/*
 * Describes 36-byte records for FieldLayout. The size is the int at byte 8 passed through
 * CodeMapper, and the data offset is the ushort at byte 26 with a base of 14. Links to the first
 * child and the next node are ushort keys at bytes 32 and 34, looked up in the node map.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordReader7 extends FieldLayout
{
    @Override
    protected int getStride()
    {
        return 36;
    }

    @Override
    protected int getSize(ByteSlice record)
    {
        int raw = BinaryValueConverter.readSliceInt(record.copy(), 8);
        return CodeMapper.normalizeCode(raw);
    }

    @Override
    protected ByteSlice getFirstChild(ByteSlice source)
    {
        int key = BinaryValueConverter.readSliceUShort(source.copy(), 32) & 0xFFFF;
        // A key missing from the node map yields a copy of ByteSlice.EMPTY rather than null.
        return DictionaryUtils.getValueOrDefault(this.getNodeMap(), key, ByteSlice.EMPTY.copy());
    }

    @Override
    protected ByteSlice getNextNode(ByteSlice source)
    {
        int key = BinaryValueConverter.readSliceUShort(source.copy(), 34) & 0xFFFF;
        return DictionaryUtils.getValueOrDefault(this.getNodeMap(), key, ByteSlice.EMPTY.copy());
    }

    @Override
    protected int getIndex(ByteSlice source)
    {
        // The index is the same ushort at byte 34 that getNextNode uses as its key.
        return BinaryValueConverter.readSliceUShort(source.copy(), 34) & 0xFFFF;
    }

    @Override
    protected int getDataOffset(ByteSlice source)
    {
        return BinaryValueConverter.readSliceUShort(source.copy(), 26) & 0xFFFF;
    }

    @Override
    protected int getDataBase()
    {
        return 14;
    }

}
