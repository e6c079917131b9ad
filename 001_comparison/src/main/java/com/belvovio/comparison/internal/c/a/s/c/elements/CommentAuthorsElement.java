/*
 * Holds an ordered list of comment author entries parsed from "cmAuthor" children and writes them
 * back in list order. The reading constructor turns each recognized child into a CommentAuthor and
 * appends it. addAuthor appends a blank one for callers building a document, and getAuthors
 * returns the list as an array. On write, the element always uses the "p" prefix and the
 * presentationml namespace, whatever prefix the caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

import java.util.Iterator;

public class CommentAuthorsElement extends ElementBase {
	private com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<CommentAuthor> authors;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"cmAuthor");

	public CommentAuthorsElement(final XmlReader reader) {
		initialize();
		this.parseChildren(reader, new ElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				switch (CommentAuthorsElement.NAMES.indexOf(reader.getLocalName())) {
				case 0: {
					final CommentAuthor commentAuthor = new CommentAuthor(reader);
					CommentAuthorsElement.this.authors.addItem(commentAuthor);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public CommentAuthorsElement() {
		this.initialize();
	}

	private void initialize() {
		this.authors = new com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<CommentAuthor>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		// The prefix argument is not used here; the "p" prefix and the namespace URI are fixed for
		// this element.
		xmlWriter.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
		final Iterator iterator = this.authors.iterateItems();
		try {
			while (iterator.hasNext()) {
				((CommentAuthor) iterator.next()).writeElement("p", xmlWriter, "cmAuthor");
			}
		} finally {
			// The finally block disposes the iterator when it implements Disposable, even if
			// writing an author throws.
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator,
					com.belvovio.comparison.internal.system.array.Disposable.class)) {
				((com.belvovio.comparison.internal.system.array.Disposable) iterator).dispose();
			}
		}
		xmlWriter.writeEndElement();
	}

	/**
	 * Creates an empty author and appends it so that writeElement will include it, then returns it
	 * for the caller to fill in.
	 */
	public final CommentAuthor addAuthor() {
		final CommentAuthor commentAuthor = new CommentAuthor();
		this.authors.addItem(commentAuthor);
		return commentAuthor;
	}

	public final CommentAuthor[] getAuthors() {
		return this.authors.toArray(new CommentAuthor[0]);
	}

}
