/*
 * Identifies a file on disk by reading its header. The file type sets the record's index to 0 or
 * 1, or rejects the file with null. For the generic format the whole file is loaded through the
 * FileLoader, first as a node and, if that throws, as an item, and the identity comes from
 * whatever was loaded. For any other format the header's own identity is used; resolve opens the
 * stream and disposes it around resolveNode.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.engine.notes.model.core.headers.FileHeader;
import com.belvovio.comparison.internal.engine.notes.model.core.io.Stream;
import com.belvovio.comparison.internal.engine.notes.model.core.reading.HeaderReader;

class FileNodeResolver implements ValueSink {

	private final FileLoader nodeFactory;

	public FileNodeResolver(FileLoader nodeFactory) {
		this.nodeFactory = nodeFactory;
	}

	@Override
	public FileRecord resolve(FileRecord entry) {
		com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream stream = new com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream(entry.getFileName(), 3, 1);
		try {
			return resolveNode(entry, stream);
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}

	public final FileRecord resolveNode(FileRecord entry, Stream reader) {
		FileHeader header = HeaderReader.readHeader(reader);
		if (ExtendedGuid.areEqual(header.getFileType(),
				DefaultGuids.NODE_FILE_TYPE)) {
			// Node file type maps to index 0, item file type to 1, and any other type returns null
			// before the format is examined.
			entry.setIndex(0);
		} else if (ExtendedGuid.areEqual(header.getFileType(),
				DefaultGuids.ITEM_FILE_TYPE)) {
			entry.setIndex(1);
		} else
			return null;
		if (DefaultGuids.GENERIC_FORMAT.equals(header.getFormat())) {
			// The stream is rewound to offset 0 because reading the header moved it.
			reader.seek(0L, 0);
			try {
				Context resolved = nodeFactory.loadNode(entry, reader);
				entry.setIdentity(resolved.getRenderer());
				entry.setIndex(0);
			} catch (Exception ex) {
				reader.seek(0L, 0);
				StyleEntry resolved = nodeFactory.loadItem(entry, reader);
				entry.setIdentity(resolved.getRenderer());
				entry.setIndex(1);
			}
		} else {
			// Other formats take the header's identity without loading the file.
			entry.setIdentity(header.getFileIdentity());
		}
		return entry;
	}
}
