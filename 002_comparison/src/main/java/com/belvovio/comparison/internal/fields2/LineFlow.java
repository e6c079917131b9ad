/*
 * Places groups one after another along x, each shifted by the summed widths of those before it,
 * and tracks the total width and tallest height as a packed size.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.graphics.GroupNode;
import com.belvovio.comparison.internal.graphics.Matrix;
import com.belvovio.comparison.internal.graphics.SizeUtil;

final class LineFlow {
	private GroupNode content = new GroupNode();
	private long size = 0;
	private float offset;

	final void appendTo(GroupNode context, long size) {
		// Replaces any transform the group had. With widths 10 then 15 and heights 4 then 6, the
		// second group sits at x 10 and the size becomes 25 by 6.
		context.setTransform(new Matrix());
		context.getTransform().translate(offset, 0);

		content.add(context);

		// The low 32 bits of a packed size hold the width
		offset = offset + Float.intBitsToFloat((int) size);

		this.size = SizeUtil.pack(offset, Math.max(SizeUtil.getHeight(this.size), SizeUtil.getHeight(size)));
	}

	final GroupNode getContent() {
		return content;
	}

	final long getSize() {
		return size;
	}
}
