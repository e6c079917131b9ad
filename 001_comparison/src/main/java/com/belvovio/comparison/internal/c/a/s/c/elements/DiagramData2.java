/*
 * Models a diagram data element that holds a point list plus optional connection list, background,
 * whole-formatting and extension list children. The reader constructor dispatches each child by
 * local name into its field. It then creates an empty PointList if none was read, so ptList is
 * never null after either constructor. writeElement emits the element under the "dgm" prefix,
 * declares six helper namespaces only when the writer has no prefix bound for them yet, and writes
 * the children in a fixed order. The new* methods create each optional child once and fail on a
 * second attempt.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DiagramData2 extends OdfElementBase {
    /**
     * The child switch cases follow this order, from index 0 for ptLst through index 4 for extLst.
     */
    private static final NameIndex KEYS = new NameIndex("ptLst", "cxnLst", "bg", "whole", "extLst");

    private PointList ptList;
    private ConnectionList cxnList;
    private BackgroundFormatting background;
    private WholeFormatting whole;
    private ExtensionList4 extLst;

    public DiagramData2(final XmlReader reader) {
        // No attributes are read here; each recognised child overwrites the field for its name, so
        // a repeated child keeps only the last occurrence.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childElementReader) {
                switch (KEYS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ptList = new PointList(reader);
                        break;
                    case 1:
                        cxnList = new ConnectionList(reader);
                        break;
                    case 2:
                        background = new BackgroundFormatting(reader);
                        break;
                    case 3:
                        whole = new WholeFormatting(reader);
                        break;
                    case 4:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
        // Guarantees a point list for writeElement, which writes ptList without a null check.
        if (ptList == null) {
            ptList = new PointList();
        }
    }

    public DiagramData2() {
        ptList = new PointList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName) {
        // The prefix argument is not used; the element is always written with the dgm prefix and
        // its namespace URI given explicitly.
        writer.writeStartElement("dgm", wrapperName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // Each declaration is added only when getPrefixOfNamespace finds no existing binding, so
        // nested output does not repeat declarations already in scope.
        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }

        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }

        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }

        if (writer.getPrefixOfNamespace("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }

        // Children are written in the order ptLst, cxnLst, bg, whole, extLst, and only ptLst is
        // written unconditionally.
        ptList.writeElement("dgm", writer, "ptLst");
        if (cxnList != null) {
            cxnList.writeElement("dgm", writer, "cxnLst");
        }

        if (background != null) {
            background.writeElement("dgm", writer, "bg");
        }

        if (whole != null) {
            whole.writeElement("dgm", writer, "whole");
        }

        if (extLst != null) {
            extLst.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Each new* method creates its child and returns it for the caller to fill in; a second call
     * throws DuplicateElementException instead of replacing the existing child.
     */
    public final ConnectionList newCxnList() {
        if (cxnList != null) {
            throw new DuplicateElementException("Only one <cxnLst> element can be added.");
        } else {
            cxnList = new ConnectionList();
            return cxnList;
        }
    }

    public final BackgroundFormatting newBackground() {
        if (background != null) {
            throw new DuplicateElementException("Only one <bg> element can be added.");
        } else {
            background = new BackgroundFormatting();
            return background;
        }
    }

    public final WholeFormatting newWhole() {
        if (whole != null) {
            throw new DuplicateElementException("Only one <whole> element can be added.");
        } else {
            whole = new WholeFormatting();
            return whole;
        }
    }

    public final ExtensionListBase newExtLst() {
        if (extLst != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        } else {
            extLst = new ExtensionList4();
            return extLst;
        }
    }

    /**
     * The cast makes a value that is not an ExtensionList4 throw ClassCastException; null passes
     * the cast and clears the child.
     */
    public final void setExtLst(ExtensionListBase value) {
        extLst = (ExtensionList4) value;
    }

    public final PointList getPtList() {
        return ptList;
    }

    public final ConnectionList getCxnList() {
        return cxnList;
    }

    public final BackgroundFormatting getBackground() {
        return background;
    }

    public final WholeFormatting getWhole() {
        return whole;
    }

    public final ExtensionListBase getExtLst() {
        return extLst;
    }
}
