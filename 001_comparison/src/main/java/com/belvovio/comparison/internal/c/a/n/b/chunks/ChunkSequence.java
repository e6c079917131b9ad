/*
 * Holds block ids and value pairs with either a stored numeric code or a byte array from which the
 * code is derived on demand. The two constructors pick the mode: the byte form fixes the stored
 * code at 0, and the numeric form leaves bytes null. getCode hides the difference from callers.
 * Equality compares the resulting code, the bytes and both lists in order.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import com.belvovio.comparison.internal.document.render.engine.base.common.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.engine.system.collections.ObjectModel.ReadOnlyCollection;

public class ChunkSequence extends ObjectNode implements Copyable<ChunkSequence> {
	private final long code;
	private final ReadOnlyCollection<ObjectId> blocks;

	private final ReadOnlyCollection<ValuePair> children;

	private final byte[] bytes;

	/**
	 * Stores code 0; getCode ignores it while bytes is non-null, so passing a null array here
	 * makes getCode return 0.
	 */
	public ChunkSequence(ObjectId[] blocks, ValuePair[] children, byte[] bytes) {
		this.blocks = new ReadOnlyCollection<ObjectId>(ArrayUtils.asList(blocks));
		this.children = new ReadOnlyCollection<ValuePair>(ArrayUtils.asList(children));
		this.code = 0L;
		this.bytes = bytes;
	}

	/**
	 * Leaves bytes null, so getCode returns the given code directly and the hash adds 0 for bytes.
	 */
	public ChunkSequence(ObjectId[] blocks, ValuePair[] children, long code) {
		this.blocks = new ReadOnlyCollection<ObjectId>(ArrayUtils.asList(blocks));
		this.children = new ReadOnlyCollection<ValuePair>(ArrayUtils.asList(children));
		this.code = code;
		this.bytes = null;
	}

	public final ReadOnlyCollection<ObjectId> getBlocks() {
		return this.blocks;
	}

	public final ReadOnlyCollection<ValuePair> getChildren() {
		return this.children;
	}

	public final long getCode() {
		// In byte mode the code is derived again on each call and is not cached.
		if (getBytes() != null) {
			// 11 is the type code of a 64-bit integer
			return MathUtil.convert(ArrayUtils.asEnumerable(getBytes()).aggregate(), 11);
		}

		return this.code;
	}

	public final byte[] getBytes() {
		return this.bytes;
	}

	public final boolean isEqualTo(ChunkSequence other) {
		if (Equality.referenceEquals(this, other)) {
			return true;
		}

		if (Equality.referenceEquals(null, other)) {
			return false;
		}

		// getCode runs first, so in byte mode both arrays are converted before their contents are
		// compared byte by byte.
		return this.getCode() == other.getCode()
			&& ArrayUtil.bytesEqual(getBytes(), other.getBytes())
			&& ArrayUtil.sequenceEqual(getBlocks(), other.getBlocks())
			&& ArrayUtil.sequenceEqual(getChildren(), other.getChildren());
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		// No identity shortcut is taken here; isEqualTo supplies it after the exact type check.
		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isEqualTo((ChunkSequence) obj);
	}

	@Override
	public int hashCode() {
		// Hashes only the code and the bytes; blocks and children are left out, so sequences that
		// differ only there can collide.
		return (LongHelper.hash(this.getCode()) * 397) ^ ((getBytes() != null) ? ArrayUtils.asEnumerable(getBytes()).hashCode() : 0);
	}
}
