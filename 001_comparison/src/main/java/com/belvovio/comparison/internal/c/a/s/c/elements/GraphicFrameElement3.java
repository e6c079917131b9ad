/*
 * Holds up to two optional children, a lock settings element and an extension list, read from XML
 * by local name and written back under the "a" prefix. Children can also be built in code:
 * addGraphicFrameLocks creates the lock element once, while setExtLst installs an extension list
 * supplied by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class GraphicFrameElement3 extends OdfElementBase {
    
    private ShapeLocks graphicFrameLocks;
    private ExtensionList4 extLst;
    private static final NameIndex childNames = new NameIndex("graphicFrameLocks", "extLst");
    
    public GraphicFrameElement3(XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            
            
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // A repeated child name overwrites the earlier object. Unknown names return false
                // to parseChildren.
                switch (GraphicFrameElement3.childNames.indexOf(reader.getLocalName())) {
                case 0:
                    GraphicFrameElement3.this.graphicFrameLocks = new ShapeLocks(reader);
                    break;
                
                case 1:
                    GraphicFrameElement3.this.extLst = new ExtensionList4(reader);
                    break;
                
                default:
                    return false;
                }
                return true;
            }
        });
    }
    
    public GraphicFrameElement3() {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.graphicFrameLocks != null) {
            this.graphicFrameLocks.writeElement("a", writer, "graphicFrameLocks");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }
    
    /**
     * Creates and stores an empty lock element for the caller to fill. A second call throws
     * DuplicateElementException, whether the existing element was parsed or added.
     */
    public final ShapeLocks addGraphicFrameLocks() {
        if (this.graphicFrameLocks != null) {
            throw new DuplicateElementException("Only one <graphicFrameLocks> element can be added.");
        }
        this.graphicFrameLocks = new ShapeLocks();
        return this.graphicFrameLocks;
    }
    
    /**
     * The argument is cast to ExtensionList4, so any other ChildContainerElement subtype throws
     * ClassCastException. Null passes the cast and clears the field, and an existing list is
     * replaced without a check.
     */
    public final void setExtLst(ChildContainerElement element) {
        this.extLst = (ExtensionList4) element;
    }
    
    public final ShapeLocks getGraphicFrameLocks() {
        return this.graphicFrameLocks;
    }
    
    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
