package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/// <summary>
/// The class implements XOR transformation method
/// </summary>
abstract class XorTransform {
    private final byte key;
    private byte[] keyBytes;
    private String name;

    protected XorTransform(String name, byte key, byte[] keyBytes) {
        // assign transform's name
        setName(name);
        // calculate final XOR key for transformation
        this.key = BitUtils.toByte(Integer.valueOf(0xFF ^ BitUtils.toInt(Byte.valueOf(key), 6)), 9);
        // copy XOR key bytes
        this.keyBytes = keyBytes.clone();
    }

    /// <summary>
    /// Returns transform's name
    /// </summary>
    protected String getName() {
        return name;
    }

    /// <summary>
    /// Assigns transform's name
    /// </summary>
    protected void setName(String value) {
        name = value;
    }

    /// <summary>
    /// Xors the bytes.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="key">The key.</param>
    /// <returns></returns>
    public byte[] xorBytes(byte[] bytes, byte key) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = BitUtils.toByte(Integer.valueOf(BitUtils.toInt(Byte.valueOf(bytes[i]), 6) ^ BitUtils.toInt(Byte.valueOf(key), 6)), 9);
        }

        return result;
    }

    /// <summary>
    /// Transforms bytes with proper key.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <returns>transformed bytes</returns>
    public byte[] transform(byte[] bytes) {
        if (bytes == null)
            return new byte[]{};

        return xorBytes(bytes, key);
    }

    /// <summary>
    /// Encodes the bytes using XOR.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <returns>encoded bytes</returns>
    public abstract byte[] encode(byte[] bytes);

    /// <summary>
    /// Decodes the bytes using XOR.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <returns>decoded bytes</returns>
    public abstract byte[] decode(byte[] bytes);

    public abstract boolean isReversible();

    byte[] getKeyBytes() {
        return keyBytes;
    }

    byte getKey() {
        return key;
    }

}
