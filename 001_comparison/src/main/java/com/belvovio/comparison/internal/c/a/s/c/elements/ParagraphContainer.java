/*
 * Collects ext child elements as ExtensionBase paragraphs and writes them back in order as p:ext.
 * Unlike the callback-based readers, the constructor walks the XML itself. It remembers this
 * element's local name and reads until the matching end element, building an ExtensionBase for
 * each ext child and skipping any other element. Through ChildContainerElement it also exposes the
 * paragraph list and adds new empty paragraphs on request.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ParagraphContainer extends ChildContainerElement {
    private ItemList<ExtensionBase> paragraphs;
    private final static NameIndex childTags = new NameIndex("ext");

    public ParagraphContainer(XmlReader reader) {
        initParagraphs();
        // An empty element has no end tag to search for, so the list stays empty and the
        // constructor returns without reading.
        if (reader.isEmptyElement()) {
            return;
        }
        String endName = reader.getLocalName();
        boolean atElement = false;
        // a consumed child leaves the reader on the next node, so only read when nothing was consumed;
        // stop at the end element (node type 15) of this element
        while (((atElement && !reader.isEof()) || reader.read()) &&
                !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), endName))) {
            atElement = false;
            // Only nodes of type 1 are dispatched; nodes of any other type fall through, and the
            // loop reads past them.
            if (reader.getNodeType() == 1) {
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 0: {
                        ExtensionBase extension = new ExtensionBase(reader);
                        paragraphs.addItem(extension);
                        atElement = true;
                        break;
                    }
                    default: {

                        // Skips the unknown element's subtree. Like a parsed ext child, this
                        // leaves the reader on the next node.
                        reader.skip();
                        atElement = true;
                        break;
                    }
                }
            }
        }
    }

    public ParagraphContainer() {
        initParagraphs();
    }

    private void initParagraphs() {
        this.paragraphs = new ItemList<ExtensionBase>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<ExtensionBase> iterator = this.paragraphs.getIterator();
        try {
            while (iterator.hasNext()) {
                ExtensionBase element = iterator.next();
                element.writeTo("p", writer, "ext");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();

    }

    @Override
    protected ChildContainerElement createEmpty() {
        // Returns a new container with an empty list, not one holding this container's paragraphs.
        return new ParagraphContainer();
    }

    @Override
    public ContentTextNode getChildCollection() {
        // Appends a new empty paragraph and returns it. Every call therefore grows the list, and
        // each added paragraph is written by writeTo.
        ExtensionBase paragraph = new ExtensionBase();
        paragraphs.addItem(paragraph);
        return paragraph;
    }

    @Override
    public ContentTextNode[] getChildren() {
        return this.paragraphs.toArray(new ExtensionBase[0]);
    }

}
