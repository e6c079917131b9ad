/*
 * Holds an ordered list of drawing anchors, each either a relSizeAnchor or an absSizeAnchor, and
 * reads it from XML and writes it back. Each entry is stored as a NamedObject that pairs the
 * element name with its parsed object. The name recorded when reading or adding later picks the
 * cast and the element name used when writing. Entries come from the reading constructor or from
 * addAnchor. writeElement emits them in list order inside one chart-namespace element, after
 * declaring the related namespaces.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

import java.util.Iterator;

public class AnchorList extends OdfElementBase {

    /**
     * Anchors in document order; the id of each entry is relSizeAnchor or absSizeAnchor and
     * decides the concrete type of its value.
     */
    private ItemList<NamedObject> anchors;

    /**
     * A name's position in this index is the case number used by every switch in the class: 0 for
     * relSizeAnchor, 1 for absSizeAnchor.
     */
    private static final NameIndex anchorKinds = new NameIndex("relSizeAnchor", "absSizeAnchor");

    public AnchorList(XmlReader reader) {
        // The list must exist before parseChildren starts, because the handler adds to it as each
        // child is read.
        initAnchors();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A relSizeAnchor child is read as a DiagramConnector and an absSizeAnchor child
                // as an AnchorElement. Any other local name returns false, which tells
                // parseChildren the child was not handled here.
                switch (anchorKinds.indexOf(reader.getLocalName())) {
                    case 0: {
                        DiagramConnector anchor = new DiagramConnector(reader);
                        AnchorList.this.anchors.addItem(new NamedObject("relSizeAnchor", anchor));
                    }
                    break;
                    case 1: {
                        AnchorElement anchor = new AnchorElement(reader);
                        AnchorList.this.anchors.addItem(new NamedObject("absSizeAnchor", anchor));
                    }
                    break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with an empty anchor list, to be filled through addAnchor or through the list
     * returned by getAnchors.
     */
    public AnchorList() {
        initAnchors();
    }

    private void initAnchors() {
        anchors = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The element is always written with prefix c in the chart namespace, whatever prefix
        // argument is passed.
        writer.writeStartElement("c", name, "http://schemas.openxmlformats.org/drawingml/2006/chart");

        // Each namespace is declared only when the writer has no prefix in scope for it, so a
        // parent that already declared it causes no duplicate xmlns attribute. These attributes
        // must be written before any child element is started.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing") == null) {
            writer.writeAttributeString("xmlns", "cdr", null, "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            writer.writeAttributeString("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writeAttributeString("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }

        // Children are written in list order with the cdr prefix, each under the name kept as its
        // id.
        Iterator iterator = this.anchors.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject anchor = (NamedObject) iterator.next();

                // An entry whose id matches neither anchor name falls through the switch and is
                // not written.
                switch (anchorKinds.indexOf(anchor.getId())) {
                    case 0: {
                        DiagramConnector connect = (DiagramConnector) anchor.getValue();
                        connect.writeElement("cdr", writer, anchor.getId());
                    }
                    break;
                    case 1: {
                        AnchorElement anchorEl = (AnchorElement) anchor.getValue();
                        anchorEl.writeElement("cdr", writer, anchor.getId());
                    }
                    break;
                }
            }
        } finally {
            // Runs even if writing a child throws, and releases the iterator when it implements
            // Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Closes the c element opened at the top, after all anchors have been written inside it.
        writer.writeEndElement();
    }

    /**
     * Creates an empty anchor of the named kind, appends it to the end of the list and returns the
     * wrapper. For example, addAnchor("absSizeAnchor") finds index 1 and stores a new
     * AnchorElement.
     */
    public final NamedObject addAnchor(String name) {
        NamedObject anchor;
        switch (anchorKinds.indexOf(name)) {
            case 0: {
                anchor = new NamedObject("relSizeAnchor", new DiagramConnector());
            }
            break;
            case 1: {
                anchor = new NamedObject("absSizeAnchor", new AnchorElement());
            }
            break;
            default:
                // Any other name is rejected here, and the list is left unchanged.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        this.anchors.addItem(anchor);
        return anchor;
    }

    /**
     * Returns the list itself, so items added through it are written by writeElement like any
     * other entry.
     */
    public final ItemList<NamedObject> getAnchors() {
        return anchors;
    }
}
