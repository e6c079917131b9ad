/*
 * Reads and writes a list of ext entries, each kept as a SimpleElement2 in the order it appears.
 * The reading constructor walks the child nodes by hand instead of using the base class parsers,
 * and writeElement emits every entry under the drawingml namespace. As a ChildContainerElement it
 * also lets callers append a new empty entry through getChildCollection and get all entries
 * through getChildren.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ExtensionList4 extends ChildContainerElement
{
	private ItemList<SimpleElement2> extensionItems;
	private static final NameIndex attributeNames = new NameIndex("ext");
	
	public ExtensionList4(final XmlReader reader) {
        // The list is created before the early return for an empty element, so getChildren and
        // writeElement always have a list to work on.
        this.initList();
        if (reader.isEmptyElement()) {
            return;
        }
        final String closingTag = reader.getName();
        // after a child consumed its own subtree the reader is already on the next node
        boolean eaten = false;
        while ((eaten && !reader.isEof()) || reader.read()) {
            // The loop ends at a type 15 node whose name equals the opening tag, or when read
            // returns false. Nodes other than type 1 are passed over.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), closingTag)) {
                break;
            }
            eaten = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final SimpleElement2 element = new SimpleElement2(reader);
                    this.extensionItems.addItem(element);
                    eaten = true;
                    continue;
                }
                default: {
                    // Unrecognized children are skipped as whole subtrees, which leaves the reader
                    // already on the next node; that is why eaten is set.
                    reader.skip();
                    eaten = true;
                    continue;
                }
            }
        }
    }	
	
	public ExtensionList4() {
        this.initList();
    }
	
	private void initList() {
        this.extensionItems = new ItemList<>();
    }
	
	@Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        // The namespace is declared on this element only when prefix a is not already bound to the
        // drawingml namespace, so no duplicate binding is written.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(outerPrefix, elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else {
            writer.writeStartElement(outerPrefix, elementName, null);
        }
        final Iterator<SimpleElement2> iterator = this.extensionItems.createIterator();
        try {
            while (iterator.hasNext()) {
                final SimpleElement2 element = iterator.next();
                element.writeElement("a", writer, "ext");
            }
        }
        finally {
            if (TypeChecks.isInstance((Object)iterator, Disposable.class)) {
                final Disposable disposable = (Disposable)iterator;
                disposable.dispose();
            }
        }
        writer.writeEndElement();
    }
	
	@Override
    protected ChildContainerElement createEmpty() {
        return new ExtensionList4();
    }

	@Override
    public ContentTextNode getChildCollection() {
        // Each call appends a new entry, so every call returns a different element.
        final SimpleElement2 element = new SimpleElement2();
        this.extensionItems.addItem(element);
        return element;
    }

	@Override
    public ContentTextNode[] getChildren() {
        return this.extensionItems.toArray(new SimpleElement2[0]);
    }
}
