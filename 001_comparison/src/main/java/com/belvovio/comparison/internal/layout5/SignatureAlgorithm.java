/*
 * Pairs an algorithm name, two identifier strings and a key size in bytes for two RSA variants.
 * The sizes are 128 and 256 bytes, which are 1024- and 2048-bit moduli. getOid picks one of two
 * XorStringTable strings by the hash flag. fromKeyLength selects the constant whose key length
 * equals the modulus byte count.
 */
package com.belvovio.comparison.internal.layout5;

enum SignatureAlgorithm
{
	SHA1withRSA1024 {
		@Override
		String getAlgorithmName() { return StringDecoder.decode(new byte[]{}); }

		@Override
		int getKeyLength() { return 128; }

		@Override
		String getOid(boolean hash)
		{
			return hash ? XorStringTable.text04 : XorStringTable.text01;
		}
	},

	SHA256withRSA2048 {
		@Override
		String getAlgorithmName() { return StringDecoder.decode(new byte[]{}); }

		@Override
		int getKeyLength() { return 256; }

		@Override
		String getOid(boolean hash)
		{
			return hash ? XorStringTable.text05 : XorStringTable.text03;
		}
	};

	public static SignatureAlgorithm[] copyValues()
	{
		return values().clone();
	}

	static SignatureAlgorithm fromKeyLength(byte[] keyModulus)
	{
		for (SignatureAlgorithm d : copyValues())
		{
			// Constants are checked in declaration order over a clone of values(). A 256-byte
			// modulus selects SHA256withRSA2048.
			if (d.getKeyLength() == keyModulus.length)
			{
				return d;
			}
		}

		// A modulus of any other length throws SecurityException, with the length appended to the
		// message.
		throw new SecurityException(StringDecoder.decode(new byte[]{}) + keyModulus.length);
	}

	abstract String getAlgorithmName();

	abstract String getOid(boolean hash);

	abstract int getKeyLength();
}
