/*
 * Pairs an offset with a data array and treats two signatures as equal when the offsets match and
 * the arrays hold the same bytes in the same order. Separate array instances with equal content
 * therefore compare equal.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import java.util.Arrays;

public class ChunkSignature extends ObjectNode implements Copyable<ChunkSignature> {
	private final long offset;
	private final byte[] data;

	public ChunkSignature(long offset, byte[] data) {
		this.offset = offset;
		this.data = data;
	}

	public final long getOffset() {
		return this.offset;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final boolean isEqualTo(ChunkSignature other) {
		if (Equality.referenceEquals(null, other)) {
			return false;
		}

		if (Equality.referenceEquals(this, other)) {
			return true;
		}

		// Each array becomes a list before ArrayUtil.sequenceEqual, so bytes compare by position
		// and value; for example, offset 8 with data {1,2} equals offset 8 with {1,2} but not
		// offset 8 with {2,1}.
		return Equality.longsEqual(this.getOffset(), other.getOffset()) && ArrayUtil.sequenceEqual(ArrayUtils.toList(ArrayUtils.asEnumerable(this.getData())), ArrayUtils.toList(ArrayUtils.asEnumerable(other.getData())));
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.referenceEquals(this, obj)) {
			return true;
		}

		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isEqualTo((ChunkSignature) obj);
	}

	@Override
	public int hashCode() {
		// Uses a content hash of the data, so two arrays holding the same bytes give the same
		// value; a null array counts as 0 before the multiply by 397 and the XOR with the offset
		// hash.
		return ((this.getData() != null ? Arrays.hashCode(this.getData()) : 0) * 397) ^ LongHelper.hash(this.getOffset());
	}
}
