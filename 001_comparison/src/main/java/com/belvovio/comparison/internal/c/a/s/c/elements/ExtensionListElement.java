/*
 * Parses a list of "ext" children into ExtensionElement objects with its own read loop instead of
 * ElementBase's handlers, and writes them back under the "c" prefix. Children with other names are
 * skipped along with their content. As a ChildContainerElement, it also lets generic code create
 * an empty instance, append a new extension through getChildCollection, and list the current
 * extensions through getChildren.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

import java.util.Iterator;

public class ExtensionListElement extends ChildContainerElement {
	private com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<ExtensionElement> extensions;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"ext");

	public ExtensionListElement(final XmlReader reader) {
		super();
		this.initialize();
		// An empty element has no end tag for the loop to stop at, so returning here leaves the
		// list empty and the reader untouched.
		if (reader.isEmptyElement()) {
			return;
		}
		// The element's own name is kept so that the loop can recognize its matching end tag and
		// stop there.
		final String elementName = reader.getLocalName();
		boolean handled = false;
		while (true) {
			// After a handled child the reader already stands on the next node, so it is not read again.
			if (!((handled && !reader.isEof()) || reader.read())) {
				break;
			}
			// Node type 15 ends an element, node type 1 starts one.
			if (reader.getNodeType() == 15 && com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getLocalName(), elementName)) {
				return;
			}
			// The flag is cleared before each node, so only a node just consumed by a child
			// constructor or by skip() stops the next read.
			handled = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			// Both branches consume the whole child subtree, so the inner nodes of an unknown
			// child are never mistaken for children of this list.
			switch (ExtensionListElement.NAMES.indexOf(reader.getLocalName())) {
			case 0: {
				final ExtensionElement extensionElement = new ExtensionElement(reader);
				this.extensions.addItem(extensionElement);
				handled = true;
				break;
			}
			default: {
				reader.skip();
				handled = true;
				break;
			}
			}
		}
	}

	public ExtensionListElement() {
		this.initialize();
	}

	private void initialize() {
		this.extensions = new com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<ExtensionElement>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		final Iterator iterator = this.extensions.iterateItems();
		try {
			while (iterator.hasNext()) {
				((ExtensionElement) iterator.next()).writeElement("c", xmlWriter, "ext");
			}
		} finally {
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator,
					com.belvovio.comparison.internal.system.array.Disposable.class)) {
				((com.belvovio.comparison.internal.system.array.Disposable) iterator).dispose();
			}
		}
		xmlWriter.writeEndElement();
	}

	@Override
	protected ChildContainerElement createEmpty() {
		return new ExtensionListElement();
	}

	@Override
	public ContentTextNode getChildCollection() {
		// Creates a blank extension, appends it so that it will be written, and returns it for the
		// caller to fill in.
		final ExtensionElement extensionElement = new ExtensionElement();
		this.extensions.addItem(extensionElement);
		return extensionElement;
	}

	@Override
	public ContentTextNode[] getChildren() {
		return this.extensions.toArray(new ExtensionElement[0]);
	}

}
