/*
 * Record that carries one unsigned 32-bit value. writeFields passes it through the serializer and
 * copies back the result, and writeBody writes it as the only content of the chunk that
 * Record.writeEntries builds.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.u3d.attributes.SceneData;

public class IdRecord extends Record {

	private long value;

	public IdRecord(SceneData context) {
		super(context);
		setOffset((long) 4294967061L);
	}

	public final long getValue() {
		return value;
	}

	public final void setValue(long value) {
		this.value = value;
	}

	@Override
	protected void writeFields(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer serializer) {
		final long[] t_value = new long[] { value };
		serializer.serializeUInt32(t_value);
		value = t_value[0];
	}

	@Override
	protected void writeBody(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter writer) {
		writer.writeUInt32((long) (long) value);
	}
}
