/*
 * Record whose fields all live in the shared context header, so reading or writing it changes
 * state that every other user of that context sees. writeFields and writeBody handle kind, flags,
 * start, a signed 64-bit count and end in the same order, plus a double only when the locked bit
 * is set. Serializing also updates context.hasBounds from the hidden bit.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.u3d.attributes.SceneData;

public class SettingsRecord extends Record {

	public SettingsRecord(SceneData context) {
		super(context);
		setOffset((long) 4469589);
	}

	public final void setEnd(long value) {
		context.header.end = value;
	}

	public final long getStart() {
		return context.header.start;
	}

	public final void setStart(long value) {
		context.header.start = value;
	}

	public final void setCount(long value) {
		context.header.count = value;
	}

	public final boolean isLocked() {
		// Locked is bit 0x8 of the header flags; hidden, below, is bit 0x4.
		return ((long) 0x8 & 0xFFFFFFFFL & (long) context.header.flags) != 0;
	}

	public final void setLocked(boolean value) {
		if (value) {
			// Setting or clearing the bit keeps the other bits and masks the result to 32 bits;
			// for example flags 0x4 with locked set becomes 0xC.
			context.header.flags = ((long) (long) context.header.flags | ((long) 0x8 & 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL;
		} else {
			context.header.flags = ((long) ((long) context.header.flags & ~((long) 0x8 & 0xFFFFFFFFL))) & (long) 0xFFFFFFFFL;
		}
	}

	public final boolean isHidden() {
		return ((long) 0x4 & 0xFFFFFFFFL & (long) context.header.flags) != 0;
	}

	public final void setHidden(boolean value) {
		if (value) {
			context.header.flags = ((long) (long) context.header.flags | ((long) 0x4 & 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL;
		} else {
			context.header.flags = ((long) ((long) context.header.flags & ~((long) 0x4 & 0xFFFFFFFFL))) & (long) 0xFFFFFFFFL;
		}
	}

	@Override
	protected void writeFields(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer serializer) {
		final long[] t_kind = new long[] { context.header.kind };
		serializer.serializeUInt32(t_kind);
		context.header.kind = t_kind[0];

		final long[] t_flags = new long[] { context.header.flags };
		serializer.serializeUInt32(t_flags);
		context.header.flags = t_flags[0];

		final long[] t_start = new long[] { context.header.start };
		serializer.serializeUInt32(t_start);
		context.header.start = t_start[0];

		final long[] t_count = new long[] { context.header.count };
		serializer.serializeInt64(t_count);
		context.header.count = t_count[0];

		final long[] t_end = new long[] { context.header.end };
		serializer.serializeUInt32(t_end);
		context.header.end = t_end[0];

		// The check uses the flags value serialized just above, so the flags field must stay ahead
		// of this block.
		if (isLocked()) {
			final double[] t_extra = new double[] { context.header.extra };
			serializer.serializeDouble(t_extra);
			context.header.extra = t_extra[0];
		}

		// For example flags 0xC serializes the extra double and leaves hasBounds false.
		context.hasBounds = !isHidden();
	}

	@Override
	protected void writeBody(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter writer) {
		writer.writeUInt32((long) context.header.kind);
		writer.writeUInt32((long) context.header.flags);
		writer.writeUInt32((long) context.header.start);
		writer.writeInt64((long) context.header.count);
		writer.writeUInt32((long) context.header.end);

		// Uses the same condition as writeFields, so both paths agree on whether the double is
		// present.
		if (isLocked()) {
			writer.writeDouble((double) context.header.extra);
		}
	}
}
