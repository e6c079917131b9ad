package com.belvovio.comparison.internal.layout5;

///     <summary>
/// Fixed record layout: node stride, offsets and the fields read from each node.
///     </summary>
class FieldLayout extends RecordReader5 {

    ///     <summary>
/// Gets the size of one node record.
///     </summary>
    @Override
    protected int getStride() { return 80; }

    ///     <summary>
/// Gets the first index.
///     </summary>
    @Override
    protected int getFirstIndex() { return 20; }

    ///     <summary>
/// Gets the offset of the count.
///     </summary>
    @Override
    protected int getCountOffset() { return 16; }

    ///     <summary>
/// Gets the size stored in the node.
///     </summary>
/// <param name="gw">The node.</param>
/// <returns>
/// Size.
///     </returns>
    @Override
    protected int getSize(ByteSlice gw) { return CodeMapper.normalizeCode(BinaryValueConverter.readInt(gw.copy(), 40)); }

    /// <summary>
    /// Gets the first child node.
    /// </summary>
    /// <param name="gw">The node.</param>
    /// <returns>First child.</returns>
    @Override
    protected ByteSlice getFirstChild(ByteSlice gw) {
        int index = BinaryValueConverter.readUShort(gw.copy(), 74) & 0xFFFF;
        return DictionaryUtils.getValueOrDefault(getRecordMap(), index, ByteSlice.EMPTY.copy());
    }

    /// <summary>
    /// Gets the next node.
    /// </summary>
    /// <param name="gw">The node.</param>
    /// <returns>Next node.</returns>
    @Override
    protected ByteSlice getNextNode(ByteSlice gw) {
        int index = BinaryValueConverter.readUShort(gw.copy(), 76) & 0xFFFF;
        return DictionaryUtils.getValueOrDefault(getRecordMap(), index,ByteSlice.EMPTY.copy());
    }

    /// <summary>
    /// Gets the index.
    /// </summary>
    /// <param name="gw">The node.</param>
    /// <returns>Index.</returns>
    @Override
    protected int getIndex(ByteSlice gw) { return BinaryValueConverter.readUShort(gw.copy(), 76) & 0xFFFF; }

    /// <summary>
    /// Gets the data offset.
    /// </summary>
    /// <param name="gw">The node.</param>
    /// <returns>Data offset.</returns>
    @Override
    protected int getDataOffset(ByteSlice gw) { return BinaryValueConverter.readUShort(gw.copy(), 68) & 0xFFFF; }

    /// <summary>
    /// Gets the data offset base value.
    /// </summary>
    @Override
    protected int getDataBase() { return 32; }
}
