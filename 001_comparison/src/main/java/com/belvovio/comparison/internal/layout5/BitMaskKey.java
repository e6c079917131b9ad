/*
 * Pairs a byte offset with a bit mask and serves both as a hash-map key and as a test that a
 * slice's byte at that offset has every mask bit set. Equality and the cached hash cover offset,
 * mask and tag.
 */
package com.belvovio.comparison.internal.layout5;

final class BitMaskKey
{
	private final byte mask;
	private final int offset;
	private final int hash;
	/**
	 * Shared instance returned by empty(); its zero mask requires no bits to be set.
	 */
	private static final BitMaskKey EMPTY_KEY = new BitMaskKey(0, (byte)0);
	private int tag;

	BitMaskKey(int offset, byte mask)
	{
		this.offset = offset;
		this.mask = mask;
		// The hash is computed once here, so hashCode agrees with equals only while offset, mask
		// and tag keep their construction values.
		hash = computeHash();
	}

	private int computeHash()
	{
		int result = 17;
		result = 31 * result + offset;
		result = 31 * result + (mask & 0xFF);
		result = 31 * result + tag;
		return result;
	}

	@Override
	public boolean equals(Object other)
	{
		if (com.belvovio.comparison.internal.layout5.runtime.Defaults.ObjUtil.referenceEquals(null, other))
			return false;

		BitMaskKey key = (BitMaskKey)other;
		return offset == key.getOffset() &&
			mask == key.getMask() &&
			tag == key.getTag();
	}

	final byte getMask()
	{
		return mask;
	}

	final int getTag()
	{
		return tag;
	}

	final int getOffset()
	{
		return offset;
	}

	static BitMaskKey empty()
	{
		return EMPTY_KEY;
	}

	@Override
	public int hashCode()
	{
		return hash;
	}

	// true when every bit of the mask is set in the byte at the offset
	final boolean matches(ByteSlice slice)
	{
		if (slice.size() < offset)
			return false;

		// Both sides are widened with & 0xFF so negative bytes compare as unsigned; mask 0x06
		// against byte 0x07 gives 0x06 and matches, while against 0x05 it gives 0x04 and fails.
		return (((slice.byteAt(offset)) & 0xFF) & ((mask) & 0xFF)) == ((mask) & 0xFF);
	}

	@Override
	public String toString()
	{
		return com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues.format(StringDecoder2.decode(new byte[] {  }), new Object[] {
			offset, mask
		});
	}
}
