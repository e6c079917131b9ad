/*
 * Scene record with a name, identifier, flags, up to two optional transforms and child records,
 * which it can either read through a serializer or flatten into chunks. writeFields passes each
 * field through the serializer in a fixed order, and the flag bits decide which transform blocks
 * appear. It then reads an element count and hands each element to U3dImageReader. writeEntries
 * emits the same fields through a SceneWriter and embeds each child's chunks inline. It returns
 * its own chunk first, followed by any chunks split off from children that carry one particular
 * tag.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.u3d.attributes.Bone;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.u3d.attributes.U3dVector;
import com.belvovio.comparison.internal.shared.engine.imaging.core.attributes.VectorPair;

import java.util.Iterator;

public class ContainerRecord extends Record {
	/**
	 * Identifier, written as an unsigned 32-bit value right after the name.
	 */
	private long identifier;
	/**
	 * Bit 0x1 turns on transformA and bit 0x2 turns on transformB; other bits are carried through
	 * but not checked here.
	 */
	private long flags;
	/**
	 * Position plus weight, four floats, present only when hasTransformA is true.
	 */
	private Bone transformA = new Bone();
	/**
	 * Two 3D points, six floats, present only when hasTransformB is true.
	 */
	private VectorPair transformB = new VectorPair();

	public ContainerRecord(SceneData context) {
		super(context);
		// Fixed tag that writeEntries stamps, masked to 32 bits, on the chunk it produces, and
		// that a parent container writes before each of this record's embedded chunks.
		setOffset((long) 4294967060L);
	}

	public final void setIdentifier(long value) {
		identifier = value;
	}

	public final void setFlags(long value) {
		flags = value;
	}

	public final boolean hasTransformA() {
		// Tests bit 0x1 of the low 32 bits of flags; for example flags 3 makes this and
		// hasTransformB true, while flags 2 makes only hasTransformB true.
		return ((long) 0x1 & 0xFFFFFFFFL & (long) flags) != 0;
	}

	public final boolean hasTransformB() {
		return ((long) 0x2 & 0xFFFFFFFFL & (long) flags) != 0;
	}

	@Override
	protected void writeFields(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer serializer) {
		final String[] t_name = new String[] { name };
		serializer.serializeString(t_name);
		name = t_name[0];

		final long[] t_identifier = new long[] { identifier };
		serializer.serializeUInt32(t_identifier);
		identifier = t_identifier[0];

		final long[] t_flags = new long[] { flags };
		serializer.serializeUInt32(t_flags);
		flags = t_flags[0];

		// The optional blocks depend on the flags serialized just above, so flags must come before
		// them.
		if (hasTransformA()) {
			final float[] t_x = new float[] { transformA.transform.x };
			serializer.serializeFloat(t_x);
			transformA.transform.x = t_x[0];

			final float[] t_y = new float[] { transformA.transform.y };
			serializer.serializeFloat(t_y);
			transformA.transform.y = t_y[0];

			final float[] t_z = new float[] { transformA.transform.z };
			serializer.serializeFloat(t_z);
			transformA.transform.z = t_z[0];

			final float[] t_weight = new float[] { transformA.weight };
			serializer.serializeFloat(t_weight);
			transformA.weight = t_weight[0];
		}

		if (hasTransformB()) {
			final float[] t_x1 = new float[] { transformB.first.x };
			serializer.serializeFloat(t_x1);
			transformB.first.x = t_x1[0];

			final float[] t_y1 = new float[] { transformB.first.y };
			serializer.serializeFloat(t_y1);
			transformB.first.y = t_y1[0];

			final float[] t_z1 = new float[] { transformB.first.z };
			serializer.serializeFloat(t_z1);
			transformB.first.z = t_z1[0];

			final float[] t_x2 = new float[] { transformB.second.x };
			serializer.serializeFloat(t_x2);
			transformB.second.x = t_x2[0];

			final float[] t_y2 = new float[] { transformB.second.y };
			serializer.serializeFloat(t_y2);
			transformB.second.y = t_y2[0];

			final float[] t_z2 = new float[] { transformB.second.z };
			serializer.serializeFloat(t_z2);
			transformB.second.z = t_z2[0];
		}

		// Padding separates the fixed fields from the element list, matching writePadding in
		// writeEntries.
		serializer.serializePadding();

		final long[] t_count = new long[] { 0 };
		serializer.serializeUInt32(t_count);
		final long count = t_count[0];

		// The count is treated as unsigned 32-bit; the loop runs once per element and not at all
		// when the count is zero.
		for (long remaining = count; (remaining & 0xFFFFFFFFL) > 0; remaining--) {
			U3dVector vector = new U3dVector();

			final long[] t_kind = new long[] { vector.kind };
			serializer.serializeUInt32(t_kind);
			vector.kind = t_kind[0];

			final long[] t_firstIndex = new long[] { vector.firstIndex };
			serializer.serializeUInt32(t_firstIndex);
			vector.firstIndex = t_firstIndex[0];

			final long[] t_secondIndex = new long[] { vector.secondIndex };
			serializer.serializeUInt32(t_secondIndex);
			vector.secondIndex = t_secondIndex[0];
			// The two index values read for the element are handed to ElementIndices. After that,
			// one unsigned value is serialized for each slot of its first index array, then for
			// each slot of its second.
			com.belvovio.comparison.internal.shared.engine.imaging.core.io.ElementIndices indices = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.ElementIndices();
			indices.setFirstIndex((long) vector.firstIndex);
			indices.setSecondIndex((long) vector.secondIndex);
			for (int j = 0; j < indices.getFirstIndices().length; j++) {

				final long[] t_firstIndices = new long[] { indices.getFirstIndices()[j] };
				serializer.serializeUInt32(t_firstIndices);
				indices.getFirstIndices()[j] = t_firstIndices[0];
			}
			for (int j = 0; j < indices.getSecondIndices().length; j++) {

				final long[] t_secondIndices = new long[] { indices.getSecondIndices()[j] };
				serializer.serializeUInt32(t_secondIndices);
				indices.getSecondIndices()[j] = t_secondIndices[0];
			}
			// Each element is passed to U3dImageReader.readElement, together with the shared
			// context and this record, only after its indices are filled.
			com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dreader.U3dImageReader.readElement(context, vector.getVector(), indices, this);
		}
	}

	@Override
	public void writeEntries(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>[] entries) {
		entries[0] = new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>();
		com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter writer = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter();
		// Created on first need, so it stays null when no child is split and the trailing append
		// is skipped.
		com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk> extra = null;

		writer.writeString(name);
		writer.writeUInt32((long) identifier);
		writer.writeUInt32((long) flags);

		if (hasTransformA()) {
			writer.writeFloat(transformA.transform.x);
			writer.writeFloat(transformA.transform.y);
			writer.writeFloat(transformA.transform.z);
			writer.writeFloat(transformA.weight);
		}

		if (hasTransformB()) {
			writer.writeFloat(transformB.first.x);
			writer.writeFloat(transformB.first.y);
			writer.writeFloat(transformB.first.z);
			writer.writeFloat(transformB.second.x);
			writer.writeFloat(transformB.second.y);
			writer.writeFloat(transformB.second.z);
		}

		writer.writePadding();
		// The child count is written as an unsigned 32-bit value before the children, so a reader
		// knows how many embedded groups follow.
		writer.writeUInt32((long) ((long) getChildren().size() & 0xFFFFFFFFL));

		Iterator<Record> t_item = getChildren().iterator();
		try {
			while (t_item.hasNext()) {
				Record item = t_item.next();
				// Each child fills its own list through a one-element array, the same
				// out-parameter convention this method uses.
				final com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>[] t_result = new com.belvovio.comparison.internal.collections3.ItemList[] { new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>() };
				item.writeEntries(t_result);
				com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk> chunks = t_result[0];

				if (item.getOffset() == 4294967103L) {
					// every chunk after the first is moved out and appended after this record's own chunk
					while (1 < chunks.size()) {
						if (extra == null) {
							extra = new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>();
						}

						final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk t_item3 = chunks.get(1);
						// Moved chunks are stamped with the child's tag so they still show their
						// source once they are appended at top level.
						t_item3.setOffset(item.getOffset() & 0xFFFFFFFFL);
						extra.add(t_item3);
						chunks.removeAt(1);
					}
				}

				// Each remaining chunk is embedded as the child's tag, kind, count and then its
				// values, all as unsigned 32-bit words; for example a chunk with two values adds
				// five words.
				Iterator<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk> t_item2 = chunks.iterator();
				while (t_item2.hasNext()) {
					final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk chunk = t_item2.next();
					writer.writeUInt32(item.getOffset() & 0xFFFFFFFFL);
					writer.writeUInt32((long) chunk.getKind());
					writer.writeUInt32((long) chunk.getCount());

					long[] values = chunk.getValues();
					for (long value : values) {
						writer.writeUInt32((long) value);
					}
				}
			}
		} finally {
			// The iterator is disposed only if it implements Disposable, and this happens even
			// when a child throws.
			if (com.belvovio.comparison.internal.shared.engine.imaging.core.types.TypeUtils.isInstanceOf(t_item, Disposable.class)) {
				((Disposable) t_item).dispose();
			}
		}

		final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk[] t_item4 = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk[] { null };
		// finishChunk turns everything written so far into a single chunk and returns it through
		// the array.
		writer.finishChunk(t_item4);
		final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk item2 = t_item4[0];

		item2.setOffset(getOffset() & 0xFFFFFFFFL);
		// This record's own chunk goes in first, so any split-off child chunks always follow it in
		// the result.
		entries[0].add(item2);

		if (extra != null) {
			Iterator<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk> t_item3 = extra.iterator();
			try {
				while (t_item3.hasNext()) {
					final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk item3 = t_item3.next();
					// Extra chunks keep the order in which they were moved out, child by child.
					entries[0].addItem(item3);
				}
			} finally {
				if (com.belvovio.comparison.internal.shared.engine.imaging.core.types.TypeUtils.isInstanceOf(t_item3, Disposable.class)) {
					((Disposable) t_item3).dispose();
				}
			}
		}
	}
}
