/*
 * Builds, during construction, a map from identity GUID to file record for files near the root
 * path, and then answers lookups from that map. loadEntries queues the .one files in the root
 * path's directory and the .onetoc2 files in its immediate subdirectories. It passes each file
 * through the resolver and keys each result by the identity the resolver set. Files the resolver
 * rejects, or whose resolution throws IOException, are skipped.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ArrayUtils;
import com.belvovio.comparison.internal.engine.notes.model.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.engine.notes.model.core.common.StringHelper;
import com.belvovio.comparison.internal.engine.notes.model.core.globalization.Lcid;
import com.belvovio.comparison.internal.engine.notes.model.core.io.DirectoryHelper;
import com.belvovio.comparison.internal.engine.notes.model.core.io.PathHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.List;
import com.belvovio.comparison.internal.engine.notes.model.system.exceptions.IO.IOException;

/**
* Index of the .one and .onetoc2 files found in the directory of the root path,
* keyed by their identity GUIDs.
*/
class FileIndexLoader implements FileIndex {
	private final ComparisonOptions options;
	private final String rootPath;
	private final ValueSink resolver;
	private final Dictionary<ExtendedGuid, FileRecord> entries = new Dictionary<ExtendedGuid, FileRecord>();

	/**
	* Creates a new file entry index for the files at root path.
	*/
	public FileIndexLoader(String rootPath, ComparisonOptions options, ValueSink resolver) {
		this.rootPath = rootPath;
		this.options = options;
		this.resolver = resolver;
		// Loading runs eagerly here, so findEntry only reads a map that is already complete.
		loadEntries();
	}

	/**
	* Finds entry using the given GUID or returns null.
	*/
	@Override
	public FileRecord findEntry(ExtendedGuid identity) {
		// tryGetValue writes through the one-element array; on a miss the slot keeps its null, and
		// that null is returned.
		FileRecord entry[] = {null};
		entries.tryGetValue(identity, entry);
		return entry[0];
	}

	private void loadEntries() {
		// No index is built when the options report visible or the root path is null or empty;
		// every lookup then returns null.
		if (options.isVisible() || StringHelper.isNullOrEmpty(rootPath))
			return;

		String directory = PathHelper.getDirectoryName(PathHelper.getFullPath(rootPath));
		if (StringHelper.isNullOrEmpty(directory))
			return;

		List<String> filePathQueue = new List<String>();
		for (String fileName : DirectoryHelper.getFiles(directory, "*.one")) {
			// Only names for which getExtension returns exactly ".one" are queued, so this check
			// is case-sensitive.
			if (".one".equals(PathHelper.getExtension(fileName))) {
				filePathQueue.addItem(fileName);
			}
		}

		/* collect .onetoc2 files from the subdirectories */
		for (String folderName : DirectoryHelper.getDirectories(directory)) {
			// Only immediate subdirectories are searched, and their .onetoc2 matches are queued
			// without the extension check used above.
			filePathQueue.addRange(ArrayUtils.asList(DirectoryHelper.getFiles(folderName, "*.onetoc2")));
		}

		for (String fileName : filePathQueue) {
			try {
				FileRecord entry = resolver.resolve(new FileRecord(fileName));
				// A null from the resolver means the header's file type was not recognised, so the
				// file is left out.
				if (entry == null)
					continue;

				// Two files resolving to the same identity raise an exception that names both
				// files by their file names.
				if (entries.containsKey(entry.getIdentity())) {
					throw ExceptionFactory.create(StringHelper.format(Lcid.getInvariantCulture(),
						"File identity GUID must be unique: Files \"{0}\" and \"{1}\" share the same identifier.",
						PathHelper.getFileName(entry.getFileName()), PathHelper.getFileName(entries.get_Item(entry.getIdentity()).getFileName())));
				}

				entries.addItem(entry.getIdentity(), entry);
			} catch (IOException ignored) {
				/* skip files that cannot be read */
			}
		}
	}
}
