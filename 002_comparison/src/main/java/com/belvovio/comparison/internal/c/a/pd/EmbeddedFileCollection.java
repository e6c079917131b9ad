/*
 * Presents the files embedded in a PDF as an iterable of FileSpecification objects, read from the
 * catalog's "EmbeddedFiles" name tree. Iteration takes the tree's entries, and each step goes
 * through getSpecification. That method caches specifications by the object number of the file
 * stream, so repeated passes return the same objects for referenced files. The name tree is built
 * on first use and kept. Only the IDocument constructor sets engineDoc; on an instance from the
 * no-argument constructor, size, iterator and delete all throw NullPointerException. delete walks
 * the catalog's Names data to drop each file stream, then removes "EmbeddedFiles" from the
 * catalog.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.names.DestinationData;
import com.belvovio.comparison.internal.c.a.pd.internal.names.DestinationEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryNode;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNameEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NameTree;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

import java.util.logging.Logger;

public class EmbeddedFileCollection implements Iterable<FileSpecification> {
	private static final Logger logger = Logger.getLogger(EmbeddedFileCollection.class.getName());

	static {
		logger.setUseParentHandlers(false);
	}
	/**
	 * Gets the number of embedded files in document
	 * 
	 */
	public int size() {
		// Counts name tree entries even when the catalog has no Names, while iterator yields
		// nothing in that case.
		return getNameTree().size();
	}

	EngineDocument engineDoc;
	private NameTree nameTree;
	private Object lock = new Object();
	/**
	 * Maps a file's object number to the specification already built for it.
	 */
	private Dictionary2<Integer, FileSpecification> specCache = new Dictionary2<Integer, FileSpecification>();

	/**
	 * Returns an enumerator that iterates through the file specifications
	 * collection.
	 * 
	 */
	@Override
	public ObjectIterator<FileSpecification> iterator() {
		return new EmbeddedFileIterator(this, getFileSpecEntries());
	}

	EmbeddedFileCollection() {
	}

	EmbeddedFileCollection(IDocument ownerDocument) {
		this.engineDoc = ownerDocument.getEngineDoc();
		init();
	}

	private void init() {
	}

	/**
	 * Returns the object number of the first reference found. If the entry is itself a reference,
	 * its number is used. Otherwise the method looks at the entry's "EF", and then at that
	 * dictionary's "F". If none of these is a reference, the result is -1.
	 */
	private int getFileObjectNumber(PdfObject entry) {
		int fileObjNum = -1;
		if (entry != null) {
			if (entry.asReference() != null) {
				fileObjNum = entry.asReference().getObjectNumber();
			} else if ((entry.asDictionary() != null) && (entry.asDictionary() != null)
					&& (entry.asDictionary().containsKey("EF"))) {
				PdfObject fileStreamDict = entry.asDictionary().get("EF");
				if (fileStreamDict.asReference() != null) {
					fileObjNum = fileStreamDict.asReference().getObjectNumber();
				} else if ((fileStreamDict.asDictionary() != null) && (fileStreamDict.asDictionary().containsKey("F"))) {
					PdfObject fileStream = fileStreamDict.asDictionary().get("F");
					if (fileStream.asReference() != null) {
						fileObjNum = fileStream.asReference().getObjectNumber();
					}
				}
			}
		}

		return fileObjNum;
	}

	private FileSpecification getSpecification(PdfObject entry) {
		int fileObjectNumber = getFileObjectNumber(entry);
		FileSpecification fileSpecification = null;
		// Entries resolving to -1 are never cached, so each call builds a new FileSpecification
		// for them.
		if (fileObjectNumber != -1 && specCache.containsKey(fileObjectNumber)) {
			fileSpecification = specCache.get_Item(fileObjectNumber);
		} else {
			fileSpecification = new FileSpecification(entry);
			if (fileObjectNumber != -1) {
				specCache.set_Item(fileObjectNumber, fileSpecification);
			}
		}
		return fileSpecification;
	}

	private NameTree getNameTree() {
		if (nameTree == null) {
			// Kept for the life of the collection, so the tree is not rebuilt after delete removes
			// the catalog key.
			nameTree = new NameTree(engineDoc.getPdfDocument().getCatalog().asDictionary().get("EmbeddedFiles"));
		}
		return nameTree;
	}

	private ErrorList<PdfObject> getFileSpecEntries() {
		DestinationData names = engineDoc.getPdfDocument().getCatalog().getNames();
		// With no Names in the catalog, iteration sees an empty list.
		if (names == null) {
			return new ErrorList<>();
		}
		TypeHelper.cast(names.getResolvedObject(), PdfDictionary.class);
		return getNameTree().getEntries();
	}

	void loadNameTreeRoot() {
		// Starts the walk at the resolved Names object of the catalog.
		collectNames((PdfDictionary) TypeHelper.cast(engineDoc.getPdfDocument().getCatalog().getNames().getResolvedObject(),
				PdfDictionary.class));
	}

	private void collectNames(PdfObject node) {

		if (node.asDictionary() != null) {
			// Kids are walked before this node's own Names array.
			if (node.asDictionary().containsKey("Kids")) {
				for (PdfObject obj : node.asDictionary().get("Kids").asArray()) {
					collectNames(obj);
				}
			}
			if (node.asDictionary().containsKey("Names")) {
				EngineArray objArr = node.asDictionary().get("Names").asArray();
				// values sit at odd positions of the Names array
				for (int i = 1; i < objArr.size(); i = i + 2) {
					PdfObject obj = objArr.get(i);
					// Direct values are replaced in place by a PdfNameEntry built from the node
					// and its stream name; reference values are left as they are.
					if (obj.asReference() == null) {
						objArr.set(i, new PdfNameEntry(
								(PdfDictionaryNode) TypeHelper.cast(node, PdfDictionaryNode.class),
								((PdfDictionaryNode) TypeHelper.cast(node, PdfDictionaryNode.class)).asStream().getName(), 0,
								obj));
					}

				}
			}
		}

	}

	private void removeEmbedded(DestinationData names) {
		if (names.getEntries() != null) {
			DestinationEntry[] entries = names.getEntries();
			// For each entry, the reference at EF/F is removed from its document and then the EF
			// key is dropped, walking from the last entry to the first.
			for (int i = ArrayHelper.asList((Object) entries).size() - 1; i >= 0; i--) {
				EngineAnnotation stream = entries[i].getValue().asDictionary().getObject("EF").asDictionary().getObject("F")
						.asReference();
				stream.getDocument().removeObject(stream);
				entries[i].getValue().asDictionary().remove("EF");
			}
		}
		if (names.getChildren() != null) {
			// Child nodes are handled recursively in the same way.
			for (DestinationData child : names.getChildren()) {
				removeEmbedded(child);
			}
		}
	}

	/**
	 * Removes all embedded files.
	 */
	public void delete() {
		// Does nothing when the catalog has no Names.
		if (engineDoc.getPdfDocument().getCatalog().getNames() != null) {
			removeEmbedded(engineDoc.getPdfDocument().getCatalog().getNames());
			engineDoc.getPdfDocument().getCatalog().remove("EmbeddedFiles");
		}
	}

	private static class EmbeddedFileIterator extends ErrorList.ListEnumerator {
		private int index = 0;
		private EmbeddedFileCollection owner;
		private ErrorList.ListEnumerator<PdfObject> entries;

		public EmbeddedFileIterator(EmbeddedFileCollection owner, ErrorList<PdfObject> fileSpecEntries) {
			this.owner = owner;
			entries = fileSpecEntries.iterator();
		}

		@Override
		public boolean hasNext() {
			// Each call bounds-checks index + 1 and then advances index, so index grows with every
			// hasNext call, whether or not next follows.
			if (Document.isIndexOutOfRange(owner.engineDoc.getPdfDocument(), index + 1)) {
				return false;
			} else {
				index++;
				return entries.hasNext();
			}
		}

		@Override
		public void reset() {
			index = 0;
			// Rewinds both the counter and the underlying entry iterator.
			entries.reset();
		}

		public FileSpecification nextSpecification() {
			// Checks the current index before reading the next entry.
			Document.checkIndex(owner.engineDoc.getPdfDocument(), index);
			return owner.getSpecification(entries.next());
		}

		@Override
		public void dispose() {
		}

		@Override
		public Object next() {
			return nextSpecification();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
			
		}
	}

}
