package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.components.cad.kernel.swapping.SwappingBuffer;

/**
 * Represents compressed array of boolean objects.
 */
public class BitBuffer implements BooleanBuffer {

    /**
     * The bytes.
     */
    private ByteBuffer2 bytes;
    /**
     * The length.
     */
    private long length;

    /**
     * Initializes a new instance of the {@code BitBuffer} class.
     *
     * @param bytes  The byte storage, one byte for every eight bits.
     * @param length The number of bits.
     */
    public BitBuffer(ByteBuffer2 bytes, long length) {
        this.bytes = bytes;
        this.length = length;
    }

    /**
     * Determines whether the specified bit is set.
     *
     * @param index The bit index.
     * @return <c>true</c> if the specified bit is set; otherwise, <c>false</c>.
     */
    public final boolean isBitSet(int index) {
        // Bit i lives in byte i / 8 at bit i % 8, least significant first. Index 13 reads byte 1
        // with mask 0x20. The & 0xff treats the byte as unsigned.
        return (((bytes.getByte(index / 8) & 0xff) & (1 << (index % 8))) != 0);
    }

    /**
     * Determines whether the specified bit is set.
     *
     * @param index The bit index.
     * @return <c>true</c> if the specified bit is set; otherwise, <c>false</c>.
     */
    public final boolean isBitSet(long index) {
        return (((bytes.getByte(index / 8) & 0xff) & (1 << (int) (index % 8))) != 0);
    }

    /**
     * Sets the bit.
     *
     * @param index the index.
     * @param flag  if set to <c>true</c>.
     */
    public final void setBit(int index, boolean flag) {
        // Read-modify-write of one byte. Setting ORs in the mask. Clearing ANDs with the mask
        // flipped within eight bits, so 0x20 becomes 0xDF and the other seven bits stay intact.
        if (flag) {
            bytes.setByte(index / 8, (byte) (bytes.getByte(index / 8) & 0xff | (1 << (index % 8))));
        } else {
            bytes.setByte(index / 8, (byte) (bytes.getByte(index / 8) & 0xff & (((1 << (index % 8)) ^ 0xFF))));
        }
    }

    /**
     * Sets the bit.
     *
     * @param index the index.
     * @param flag  if set to <c>true</c>.
     */
    public final void setBit(long index, boolean flag) {
        if (flag) {
            bytes.setByte(index / 8, (byte) (bytes.getByte(index / 8) & 0xff | (1 << (int) ((long) (index % 8)))));
        } else {
            bytes.setByte(index / 8, (byte) (bytes.getByte(index / 8) & 0xff & (((1 << (int) (index % 8)) ^ 0xFF))));
        }
    }

    /**
     * Returns the number of elements as an int.
     *
     * @return The number of elements.
     */
    @Override
    public int size() {
        // Truncates the long length to int. Use getLength for lengths beyond int range.
        return (int) length;
    }

    /**
     * Gets the length.
     */
    @Override
    public long getLength() {
        return length;
    }

    public Boolean getBit(int index) {
        return isBitSet(index);
    }

    @Override
    public void set(int index, Boolean value) {
        // A null Boolean fails on unboxing.
        setBit(index, value);
    }

    public Boolean getBit(long index) {
        return isBitSet(index);
    }

    @Override
    public void set(long index, Boolean value) {
        setBit(index, value);
    }

    /**
     * Always reports not allocated and has no swapping source. getArray returns the ByteBuffer2
     * itself rather than a Java array.
     */
    @Override
    public boolean isAllocated() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getArray() {
        return (ArrayType) (Object) this.bytes;
    }

    @Override
    public SwappingBuffer getSource() {
        return null;
    }

    @Override
    public Object get(long i) {
        return getBit(i);
    }

    @Override
    public Object get(int i) {
        return getBit(i);
    }
}
