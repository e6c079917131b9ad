/*
 * Caches values in an array of fixed-size blocks addressed by an integer hash from a KeyHasher.
 * The hash divided by the block size picks the block, and the remainder picks the slot. put and
 * tryGet share getBlock, which creates a block the first time it is reached.
 */
package com.belvovio.comparison.internal.layout5;

class ArrayCache<TKey, TValue> implements CandidateCache<TKey, TValue> {
	protected ArrayCache(Class<TKey> keyType, Class<TValue> valueType, KeyHasher<TKey, TValue> hasher,
			int addressSpaceLength) {
		// With one initial block, only hashes below addressSpaceLength fit.
		this(keyType, valueType, hasher, addressSpaceLength, 1);
	}

	protected ArrayCache(Class<TKey> keyType, Class<TValue> valueType, KeyHasher<TKey, TValue> hasher,
			int addressSpaceLength, int initialBlocks) {
		super();
		this.keyType = keyType;
		this.valueType = valueType;
		this.hasher = hasher;
		this.blockSize = addressSpaceLength;

		// The outer array's element type comes from the class of an empty valueType array, so it
		// can be cast to TValue[][]. Its length, initialBlocks, stays fixed, so hash / blockSize
		// must stay below it.
		this.cells = (TValue[][]) com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.newArray(com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.newArray(valueType, 0).getClass(), initialBlocks);
	}

	@Override
	public final void put(TKey key, TValue value) {
		int hash = hasher.hash(key);
		TValue[] block = getBlock(hash);
		int posInBlock = hash % this.blockSize;
		block[posInBlock] = value;
	}

	// Blocks are allocated lazily on first access.
	protected TValue[] getBlock(int hash) {
		// With blockSize 256, hash 600 gives block 2 and, in put and tryGet, slot 88. A negative
		// hash leads to a negative index and an exception.
		int blockNumber = hash / blockSize;
		TValue[] block = cells[blockNumber];
		if (block != null)
			return block;

		block = (TValue[]) com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.newArray(valueType, blockSize);
		cells[blockNumber] = block;
		return block;
	}

	@Override
	public final boolean tryGet(TKey key, TValue[] outValue) {
		int hash = hasher.hash(key);
		TValue[] block = getBlock(hash);
		int posInBlock = hash % this.blockSize;
		outValue[0] = block[posInBlock];
		// A stored null reads as absent, and a lookup creates its block even when nothing is
		// found.
		return outValue[0] != null;
	}

	private final KeyHasher<TKey, TValue> hasher;
	private final int blockSize;
	protected final TValue[][] cells;
	private Class<TKey> keyType;
	private Class<TValue> valueType;

	protected static abstract class KeyHasher<TKey, TValue> extends com.belvovio.comparison.internal.layout5.shared.Defaults.Base {
		public abstract int hash(TKey key);
	}
}
