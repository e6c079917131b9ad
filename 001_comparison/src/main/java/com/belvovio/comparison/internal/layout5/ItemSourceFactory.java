/*
 * Returns a DocumentSource for documents. For layout nodes it returns a RevisionResolver when the
 * left part of the MODE_FLAG value is set, and a RevisionMerger otherwise.
 */
package com.belvovio.comparison.internal.layout5;

class ItemSourceFactory {
	public static ItemSource<DocumentContext> createDocumentSource() {
		return new DocumentSource();
	}

	public static ItemSource<LayoutNode> createItemSource(DocumentContext dt) {
		if (dt.getValue(TypeCodes.MODE_FLAG.getKey()).getLeft()) {
			return new RevisionResolver();
		}

		return new RevisionMerger();
	}
}
