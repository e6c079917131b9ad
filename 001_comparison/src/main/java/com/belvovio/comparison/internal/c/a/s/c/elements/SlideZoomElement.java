/*
 * Models a slide zoom element that holds one zoom object and an optional extension list. Parsing
 * sets each from its child by local name, and the no-argument constructor creates an empty zoom
 * object. writeElement always uses the "pslz" prefix and namespace and declares four more
 * namespaces (p166, a, r, p) wherever the writer has not yet bound them. It then writes the zoom
 * object and, if present, the extension list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SlideZoomElement extends ElementBase {
    private SlideZoomEntry slideZoomObject;
    private ParagraphContainer extList;
    /**
     * Both entries are child names (index 0 zoom object, 1 extension list); this element parses no
     * attributes.
     */
    private static final NameIndex attributeNames = new NameIndex("sldZmObj", "extLst");
    public SlideZoomElement(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Unknown child names return false and are left to parseChildren; a repeated child
                // replaces the earlier one.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        slideZoomObject = new SlideZoomEntry(reader);
                        break;
                    case 1:
                        extList = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SlideZoomElement() {
        this.slideZoomObject = new SlideZoomEntry();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is not used; this element is always written as pslz in the slide
        // zoom namespace.
        writer.writeStartElement("pslz", localName, "http://schemas.microsoft.com/office/powerpoint/2016/slidezoom");
        // Namespace declarations are attributes, so they must be written right after the start
        // element and before any child. Each one is skipped when an enclosing element has already
        // bound it.
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null)
        {
            writer.writeAttributeString("xmlns", "p166", null, "http://schemas.microsoft.com/office/powerpoint/2016/6/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns","a",null,"http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeString("xmlns","r",null,"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns","p",null,"http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        // Written before extList, so output order is zoom object then extension list, whatever the
        // input order.
        this.slideZoomObject.writeElement("pslz", writer, "sldZmObj");
        if (this.extList != null) {
            this.extList.writeElement("pslz", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * There is no setter, so callers change the zoom object in place.
     */
    public final SlideZoomEntry getSlideZoomObject() {
        return this.slideZoomObject;
    }
}
