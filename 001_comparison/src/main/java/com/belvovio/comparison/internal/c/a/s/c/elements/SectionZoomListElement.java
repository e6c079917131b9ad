/*
 * Models a container with one section zoom child and an optional extension list. The reading
 * constructor sets each child found by local name, while the no-argument constructor creates an
 * empty section zoom child. writeElement ignores the prefix it is given and writes the element and
 * its children with the "psez" prefix in its own namespace, adding any missing namespace
 * declarations first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class SectionZoomListElement extends OdfElementBase {
    
    private SectionProperties sectionZoomObject;
    private ParagraphContainer extensionList;
    private static final NameIndex childNames = new NameIndex("sectionZmObj", "extLst");
    
    public SectionZoomListElement(XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            
            
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // A repeated child name replaces the earlier object. Other names return false to
                // parseChildren.
                switch (SectionZoomListElement.childNames.indexOf(reader.getLocalName())) {
                case 0:
                    SectionZoomListElement.this.sectionZoomObject = new SectionProperties(reader);
                    break;
                
                case 1:
                    SectionZoomListElement.this.extensionList = new ParagraphContainer(reader);
                    break;
                
                default:
                    return false;
                }
                return true;
            }
        });
    }
    
    public SectionZoomListElement() {
        // writeElement uses the section zoom child without a null check, so it must exist before
        // writing. This constructor supplies it; the reading constructor sets it only when the
        // input has that child.
        this.sectionZoomObject = new SectionProperties();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement("psez", localName, "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom");
        // Declare the namespaces used by the children unless they are already in scope.
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null) {
            writer.writeAttributeString("xmlns", "p166", null, "http://schemas.microsoft.com/office/powerpoint/2016/6/main");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }

        // The section zoom child is written before the extension list, so the output order is
        // fixed regardless of input order.
        this.sectionZoomObject.writeElement("psez", writer, "sectionZmObj");
        if (this.extensionList != null) {
            this.extensionList.writeElement("psez", writer, "extLst");
        }

        writer.writeEndElement();
    }
    
    public final SectionProperties getSectionZoomObject() {
        return this.sectionZoomObject;
    }
}
