/*
 * Opens file records as content elements or item handles, caching what it loads in two maps keyed
 * by file name, one for Context nodes and one for StyleEntry items. For each open call, a cached
 * object is wrapped directly. Otherwise, when the options report hidden, the file is read now
 * through a FileStream and cached. In the remaining case a lazy element holding the file name and
 * fresh options is returned. loadNode and loadItem take an already open stream and fill the same
 * caches, so the open methods later find whatever was loaded through them.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.io.Stream;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.Dictionary;

class FileNodeFactory implements FileLoader, FileOpener {

	private final String rootPath;
	private final ComparisonOptions options;
	/**
	 * Keys are the file name strings exactly as the record gives them, so two spellings of one
	 * path are cached separately.
	 */
	private final Dictionary<String, Context> nodes = new Dictionary<String, Context>();
	private final Dictionary<String, StyleEntry> items = new Dictionary<String, StyleEntry>();

	public FileNodeFactory(String rootPath, ComparisonOptions options) {
		this.rootPath = rootPath;
		this.options = options;
	}

	@Override
	public final ContentElement openFile(FileRecord info,
			FileDescriptor properties) {
		// A node already in the cache is used even when hidden is false, ahead of the lazy path.
		if (nodes.containsKey(info.getFileName()))
			return new WrappedContentElement(
					nodes.get_Item(info.getFileName()), properties);

		if (options.isHidden())
			return new WrappedContentElement(getOrLoadNode(info),
					properties);

		// The lazy path reads nothing now; the element receives only the file name and new default
		// processing options.
		ProcessingOptions leafInfo = createLeafInfo(info);
		return new LazyContentElement(info.getFileName(), leafInfo,
				properties);
	}

	@Override
	public final ItemHandle openItem(FileRecord info,
			FileDescriptor properties) {
		if (items.containsKey(info.getFileName()))
			return new ReferencedItem(items.get_Item(info.getFileName()),
					properties);

		if (options.isHidden())
			return new ReferencedItem(getOrLoadItem(info),
					properties);

		// The lazy item carries new options that copy only the hidden flag from this factory's
		// options.
		ComparisonOptions lazyOptions = createOptions(info);
		return new LazyItem(info.getFileName(), lazyOptions, properties);
	}

	private ProcessingOptions createLeafInfo(FileRecord entryInfo) {
		ProcessingOptions info = new ProcessingOptions();
		return info;
	}

	private ComparisonOptions createOptions(FileRecord entryInfo) {
		ComparisonOptions opts = new ComparisonOptions();
		opts.setHidden(options.isHidden());
		return opts;
	}

	@Override
	public final Context loadNode(FileRecord entryInfo,
			Stream reader) {
		if (nodes.containsKey(entryInfo.getFileName()))
			return nodes.get_Item(entryInfo.getFileName());

		ProcessingOptions leafInfo = createLeafInfo(entryInfo);
		// The Context is built from the reader's base stream; this method does not dispose the
		// stream, which is left to the caller.
		Context node = new Context(reader.getBaseStream(), leafInfo);
		// The entry is added only after the contains check, so a second load of the same name
		// returns the first node instead of adding a duplicate key.
		nodes.addItem(entryInfo.getFileName(),
				node);
		return node;
	}

	private Context getOrLoadNode(FileRecord entryInfo) {
		if (nodes.containsKey(entryInfo.getFileName()))
			return nodes.get_Item(entryInfo.getFileName());

		com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream stream = new com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream(entryInfo.getFileName(), 3);
		try {
			// The stream is disposed in finally whether loadNode returns or throws.
			return loadNode(entryInfo, stream);
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}

	@Override
	public final StyleEntry loadItem(FileRecord entryInfo,
			Stream reader) {
		if (items.containsKey(entryInfo.getFileName()))
			return items.get_Item(entryInfo.getFileName());

		ComparisonOptions opts = createOptions(entryInfo);
		StyleEntry item = new StyleEntry();
		// If loadFromParser throws, nothing is cached, and the next call tries the file again.
		item.loadFromParser(entryInfo.getFileName(), reader, opts);
		items.addItem(entryInfo.getFileName(), item);
		return item;
	}

	private StyleEntry getOrLoadItem(FileRecord entryInfo) {
		if (items.containsKey(entryInfo.getFileName()))
			return items.get_Item(entryInfo.getFileName());

		com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream stream = new com.belvovio.comparison.internal.engine.notes.model.core.io.FileStream(entryInfo.getFileName(), 3, 1);
		try {
			return loadItem(entryInfo, stream);
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}
}
