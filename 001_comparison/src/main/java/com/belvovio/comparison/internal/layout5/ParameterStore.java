/*
 * Keeps two independent sets of keyed parameters, primary and secondary, each made of an int map
 * and a BitMaskKey-array map, all keyed by int. Subclasses fill them through the protected
 * setters, and the package-level assign methods forward to the int setters. Reads differ by kind:
 * a missing primary int throws FormatArgumentException, while the value lookups fall back to
 * BitMaskKey.empty(). The matches methods test a copy of a byte slice against the looked-up value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.EnumHelper;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

abstract class ParameterStore {
	private static final BitMaskKey[] defaultValues = {
			BitMaskKey.empty()
	};

	private final CacheMap<Integer, Integer> intValues = new CacheMap<Integer, Integer>();
	private final CacheMap<Integer, BitMaskKey[]> arrayValues = new CacheMap<Integer, BitMaskKey[]>();
	private final CacheMap<Integer, Integer> secondaryInts = new CacheMap<Integer, Integer>();
	private final CacheMap<Integer, BitMaskKey[]> secondaryArrays = new CacheMap<Integer, BitMaskKey[]>();

	protected final void setSecondaryInt(int key, int value) {
		this.secondaryInts.set_Item(key, Integer.valueOf(value));
	}

	protected final void setSecondaryArray(int key, BitMaskKey[] values) {
		this.secondaryArrays.set_Item(key, values);
	}

	/**
	 * Wraps the single value in a one-element array so that getSecondaryValue can read it back at
	 * index 0.
	 */
	protected final void setSecondaryValue(int key, BitMaskKey value) {
		this.secondaryArrays.set_Item(key, new BitMaskKey[] {
				value
		});
	}

	protected final void setPrimaryInt(int key, int value) {
		this.intValues.set_Item(key, Integer.valueOf(value));
	}

	protected final void setPrimaryArray(int key, BitMaskKey[] values) {
		this.arrayValues.set_Item(key, values);
	}

	final boolean hasPrimaryInt(int key) {
		return this.intValues.containsKey(Integer.valueOf(key));
	}

	/**
	 * Reads through tryGetValue's one-slot out array. An absent key throws, with a message
	 * formatted from the Point2 name for the key, rather than returning the placeholder 0.
	 */
	final int getPrimaryInt(int key) {
		Integer[] pKey = {
				0
		};
		boolean missing = !this.intValues.tryGetValue(Integer.valueOf(key), pKey);
		int pValue = pKey[0];
		if (missing) {
			throw new FormatArgumentException(
					EmptyValues.format(StringDecoder.decode(new byte[]{}),
							new Object[] {
									EnumHelper.getName(Point2.class, key)
							}),
					StringDecoder.decode(new byte[]{}));
		}

		return pValue;
	}

	/**
	 * Unlike getPrimaryInt, this has no missing-key check of its own and leaves that case to
	 * CacheMap.get_Item.
	 */
	final int getSecondaryInt(int key) {
		return this.secondaryInts.get_Item(Integer.valueOf(key)).intValue();
	}

	/**
	 * Returns the first element of the stored array, or BitMaskKey.empty() when the key is absent;
	 * a stored zero-length array would throw ArrayIndexOutOfBoundsException.
	 */
	final BitMaskKey getSecondaryValue(int key) {
		BitMaskKey[][] pKey = {
				null
		};
		BitMaskKey pValue = this.secondaryArrays.tryGetValue(Integer.valueOf(key), pKey)
				?
				pKey[0][0]
				:
				BitMaskKey.empty();

		BitMaskKey[] bitMaskKeyArray = pKey[0];
		return pValue;
	}

	/**
	 * Same lookup as getSecondaryValue, made against the primary array map.
	 */
	final BitMaskKey getPrimaryValue(int key) {
		BitMaskKey[][] pKey = {
				null
		};
		BitMaskKey pValue = this.arrayValues.tryGetValue(Integer.valueOf(key), pKey)
				?
				pKey[0][0]
				:
				BitMaskKey.empty();

		BitMaskKey[] bitMaskKeyArray = pKey[0];
		return pValue;
	}

	/**
	 * Passes a copy of the slice to matches.
	 */
	final boolean matchesSecondary(int key, ByteSlice slice) {
		return getSecondaryValue(key).matches(slice.copy());
	}

	final boolean matchesPrimary(int key, ByteSlice slice) {
		return getPrimaryValue(key).matches(slice.copy());
	}

	final void assignSecondaryInt(int key, int value) {
		setSecondaryInt(key, value);
	}

	final void assignPrimaryInt(int key, int value) {
		setPrimaryInt(key, value);
	}
}
