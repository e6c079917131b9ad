/*
 * Remembers strings without keeping their plain encoded bytes: each string is encoded and XORed
 * with a per-instance random key, then kept in a bucket chosen by the hash of a second XORed copy.
 * store adds a string once, and contains runs the same transform and compares stored bytes. The
 * key is built once at construction, so bytes stored by one instance cannot be matched by another.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.SeededRandom;

import java.util.Iterator;

final class StringDedupCache
{
	/**
	 * Maps the hash of the first XORed copy to the second XORed copies that share that hash.
	 */
	private com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]>> cache;
	/**
	 * Bounds for the random key: the two length bounds first, then the two byte-value bounds, all
	 * as ints.
	 */
	private int[] seedParams;
	private byte[] key;

	StringDedupCache()
	{
		this(37, 171, (byte)10, (byte)254);
	}

	/**
	 * Bytes are widened with & 0xFF so 254 stays 254 rather than -2; initTables must run here,
	 * before any store or probe uses key and cache.
	 */
	private StringDedupCache(int lengthLow, int lengthHigh, byte byteLow, byte byteHigh)
	{
		seedParams = new int[] { lengthLow, lengthHigh, byteLow & 0xFF, byteHigh & 0xFF };

		initTables();
	}

	/**
	 * A bucket is created only when none exists for the hash, and the second copy is appended only
	 * when containsBytes reports no match.
	 */
	final void store(ValueHolder<String> text)
	{
		Pair<Integer, byte[]> entry = new Pair<Integer, byte[]>(0, null);
		computeKey(text, entry);

		boolean found = false;
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection[] bucketHolder = { null };
		boolean hasBucket = cache.tryGetValue(entry.getFirst(), bucketHolder);
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]> bucket = bucketHolder[0];

		if (hasBucket)
			found = containsBytes(bucket, entry);

		if (null == bucket)
		{
			bucket = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]>();
			cache.addItem(entry.getFirst(), bucket);
		}

		if (!found)
			bucket.addItem(entry.getSecond());
	}

	/**
	 * Leaves result at 0 when no bucket exists for the hash or no equal-length candidate matches
	 * every byte; otherwise it returns at the first full match.
	 */
	private void probe(ValueHolder<String> text, ValueHolder<Integer> result)
	{
		Pair<Integer, byte[]> entry = new Pair<Integer, byte[]>(0, null);
		computeKey(new ValueHolder<String>(text.get()), entry);
		result.set(0);

		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection[] bucketHolder = { null };
		boolean missing = !cache.tryGetValue(entry.getFirst(), bucketHolder);
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]> bucket = bucketHolder[0];

		if (missing)
			return;

		Iterator<byte[]> iterator = bucket.getEnumerator();

		try
		{
			while (iterator.hasNext())
			{
				byte[] candidate = iterator.next();

				// A candidate of another length is skipped without touching the result.
				if (entry.getSecond().length != candidate.length)
					continue;

				// any non-zero value marks a match
				result.set(new SeededRandom(com.belvovio.comparison.internal.layout5.runtime.Defaults.RandomSource.seed()).next(37, 171));

				for (int index = 0; index < candidate.length; index++)
				{
					if (((candidate[index] & 0xff) != (entry.getSecond()[index] & 0xff)))
					{
						result.set(0);
						break;
					}
				}

				if (0 != result.get())
					return;
			}
		}
		finally
		{
			if (null != iterator)
				((com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator) iterator).dispose();
		}
	}

	/**
	 * Wraps the text and reports whether probe left a non-zero result.
	 */
	final boolean contains(String text)
	{
		ValueHolder<Integer> result = new ValueHolder<Integer>(0);
		probe(new ValueHolder<String>(text), result);
		return 0 != result.get();
	}

	// XORs the encoded text with the key at two offsets: one copy is hashed, the other is stored for comparison
	private void computeKey(ValueHolder<String> text, Pair<Integer, byte[]> entry)
	{
		byte[] encoded = com.belvovio.comparison.internal.layout5.runtime.text.encoding.core.Descriptor.getDefault().getBytes(com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues.toChars(text.get()));
		byte[] hashInput = new byte[encoded.length];
		byte[] stored = new byte[encoded.length];

		// Byte i uses key[i % n] for the hashed copy and key[(i + 1) % n] for the stored copy;
		// with n = 37, byte 36 uses key[36] and key[0].
		for (int index = 0; index < hashInput.length; index++)
		{
			hashInput[index] = (byte)((encoded[index] & 0xFF) ^ (key[index % key.length] & 0xFF));
			stored[index] = (byte)((encoded[index] & 0xFF) ^ (key[(index + 1) % key.length] & 0xFF));
		}

		entry.setFirst((int)HashFunction.hash(hashInput));
		entry.setSecond(stored);
	}

	private void initTables()
	{
		SeededRandom random = new SeededRandom(com.belvovio.comparison.internal.layout5.runtime.Defaults.RandomSource.seed());
		// The key length is drawn from the first pair of bounds and each byte from the second
		// pair, all from the same seeded generator.
		key = new byte[random.next(seedParams[0], seedParams[1])];

		for (int index = 0; index < key.length; index++)
			key[index] = (byte)(random.next(seedParams[2], seedParams[3]));

		cache = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]>>();
	}

	/**
	 * Stops at the first equal-length candidate whose every byte matches.
	 */
	private static boolean containsBytes(com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<byte[]> bucket, Pair<Integer, byte[]> entry)
	{
		boolean matched = true;
		Iterator<byte[]> iterator = bucket.getEnumerator();

		try
		{
			while (iterator.hasNext())
			{
				byte[] candidate = iterator.next();

				if (entry.getSecond().length != candidate.length)
					continue;

				matched = true;

				for (int index = 0; index < candidate.length; index++)
				{
					if ((candidate[index] & 0xFF) != (entry.getSecond()[index] & 0xFF))
					{
						matched = false;
						break;
					}
				}

				if (matched)
					break;
			}
		}
		finally
		{
			if (null != iterator)
				((com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator) iterator).dispose();
		}

		return matched;
	}
}
