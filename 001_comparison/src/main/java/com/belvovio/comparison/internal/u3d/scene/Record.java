/*
 * Base scene record holding a name, the shared scene context, a fixed tag, and lists of child
 * records and scene nodes. It has two paths. writeItem wraps a chunk in a new SceneSerializer and
 * calls the writeFields hook. writeEntries writes the writeBody hook into a new SceneWriter and
 * returns the finished chunk tagged with the record's offset. Subclasses override the hooks; the
 * base versions do nothing.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;

public class Record {
	protected String name = StringUtils.title;
	protected SceneData context;

	/**
	 * Tag set by each subclass constructor; only its low 32 bits are stamped on chunks.
	 */
	private long offset;
	private com.belvovio.comparison.internal.collections3.ItemList<Record> children;
	private com.belvovio.comparison.internal.collections3.ItemList<SceneNode> attributes;

	public Record(SceneData context) {
		this.context = context;
		// Both lists start out empty rather than null, so a new record can be iterated or added to
		// at once.
		setChildren(new com.belvovio.comparison.internal.collections3.ItemList<Record>());
		setAttributes(new com.belvovio.comparison.internal.collections3.ItemList<SceneNode>());
	}

	public final long getOffset() {
		return offset;
	}

	protected final void setOffset(long value) {
		offset = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public final com.belvovio.comparison.internal.collections3.ItemList<Record> getChildren() {
		return children;
	}

	public final void setChildren(com.belvovio.comparison.internal.collections3.ItemList<Record> value) {
		children = value;
	}

	public final com.belvovio.comparison.internal.collections3.ItemList<SceneNode> getAttributes() {
		return attributes;
	}

	public final void setAttributes(com.belvovio.comparison.internal.collections3.ItemList<SceneNode> value) {
		attributes = value;
	}

	/**
	 * The chunk is given to the serializer before writeFields runs, so subclasses serialize
	 * against that chunk.
	 */
	public void writeItem(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk item) {
		com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer serializer = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer();
		serializer.setChunk(item);
		writeFields(serializer);
	}

	protected void writeFields(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneSerializer serializer) {
	}

	public void writeEntries(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>[] entries) {
		// entries[0] is replaced by a new list that holds exactly one chunk, built from whatever
		// writeBody writes.
		entries[0] = new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk>();
		com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter writer = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter();

		writeBody(writer);

		final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk[] t_item = new com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk[] { null };
		writer.finishChunk(t_item);
		final com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneChunk item = t_item[0];

		item.setOffset(getOffset() & 0xFFFFFFFFL);
		entries[0].add(item);
	}

	protected void writeBody(com.belvovio.comparison.internal.shared.engine.imaging.core.io.SceneWriter writer) {
	}

	@Override
	public String toString() {
		return StringUtils.format("Name \"{0}\"", getName());
	}
}
