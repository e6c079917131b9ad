/*
 * Holds a raw byte payload tied to a position and an owning object id, and adds payload comparison
 * to the identity fields that the base class compares.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.base.common.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.util.Arrays;

public class BinaryChunkNode extends IdentifiedRef {
	private final byte[] payload;

	public BinaryChunkNode(Position position, ObjectId owner, byte[] payload) {
		super(10L, position, owner);
		this.payload = payload;
	}

	public final byte[] getPayload() {
		return payload;
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		BinaryChunkNode that = MathUtil.castAs(obj, BinaryChunkNode.class);

		// Two nodes are equal only when the base-class fields match and the payloads hold the same
		// bytes, compared by content through ArrayUtil.bytesEqual.
		return ArrayUtil.bytesEqual(this.getPayload(), that.getPayload());
	}

	@Override
	public int hashCode() {
		// Mixes the base hash, multiplied by 397, with the payload's content hash; Arrays.hashCode
		// yields 0 for a null payload.
		return (super.hashCode() * 397) ^ Arrays.hashCode(getPayload());
	}
}
