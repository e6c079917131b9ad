/*
 * Keeps a spreadsheet drawing's anchors as an ordered list and converts it to and from XML.
 * Parsing turns each twoCellAnchor, oneCellAnchor or absoluteAnchor child into a NamedObject that
 * pairs the element name with the parsed anchor, in document order. writeElement opens an xdr
 * element, declares the namespace prefixes that are not yet in scope, and writes each list entry
 * back, using its stored name to choose the cast. getAnchors returns the same list that
 * writeElement walks, so edits made through it change the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

import java.util.Iterator;

public class DrawingAnchors extends OdfElementBase
{
    public DrawingAnchors(XmlReader reader)
    {
        // The list must exist before parseChildren runs, because the handler adds to it for every
        // anchor child.
        initAnchors();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // ANCHOR_NAMES indexes 0, 1 and 2 select DrawingAnchor3, DrawingAnchor and
                // DrawingAnchor2 respectively; the name stored with each object is what
                // writeElement later switches on.
                switch (ANCHOR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        DrawingAnchor3 qm = new DrawingAnchor3(reader);
                        anchors.addItem(new NamedObject("twoCellAnchor", qm));
                        break;
                    case 1:
                        DrawingAnchor di = new DrawingAnchor(reader);
                        anchors.addItem(new NamedObject("oneCellAnchor", di));
                        break;
                    case 2:
                        DrawingAnchor2 ga = new DrawingAnchor2(reader);
                        anchors.addItem(new NamedObject("absoluteAnchor", ga));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DrawingAnchors()
    {
        initAnchors();
    }

    private void initAnchors()
    {
        anchors = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // The prefix argument is ignored: the element is always written as xdr in the
        // spreadsheetDrawing namespace.
        writer.writeStartElement("xdr", localName, "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing");
        // Each of the nine declarations below is written only when lookupPrefix finds no prefix
        // already bound to that namespace URI, so a declaration from an enclosing element is
        // reused rather than repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeAttributeString("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeAttributeString("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        Iterator iterator = anchors.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject)iterator.next();
                // An entry's id must match the type of its value, or the cast throws
                // ClassCastException; an id outside the three anchor names matches no case, and
                // that entry is not written.
                switch (ANCHOR_NAMES.indexOf(entry.getId())) {
                    case 0:
                        ((DrawingAnchor3)entry.getValue()).writeElement("xdr", writer, entry.getId());
                        break;
                    case 1:
                        ((DrawingAnchor)entry.getValue()).writeElement("xdr", writer, entry.getId());
                        break;
                    case 2:
                        ((DrawingAnchor2)entry.getValue()).writeElement("xdr", writer, entry.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so disposal
            // also runs if writing an anchor throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        writer.writeEndElement();
    }
    /**
     * Each entry pairs an anchor element name with the anchor object, and the order of entries is
     * the output order.
     */
    private ItemList<NamedObject> anchors;

    public final ItemList<NamedObject> getAnchors()
    {
        return anchors;
    }

    private static final NameIndex ANCHOR_NAMES = new NameIndex("twoCellAnchor", "oneCellAnchor", "absoluteAnchor");
}
