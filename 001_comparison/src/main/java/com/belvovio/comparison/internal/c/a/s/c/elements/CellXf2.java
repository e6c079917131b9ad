/*
 * Reads and writes a cell-format record made of up to seven optional child elements: font, numFmt,
 * fill, alignment, border, protection and extLst, each held by its own element object. The reading
 * constructor dispatches each child on the position of its local name in CHILD_NAMES and builds
 * the matching object from the reader. writeElement emits only the non-null children under the
 * "ssml" prefix, always in CHILD_NAMES order, whatever order they had on input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CellXf2 extends OdfElementBase {

    private RunProperties font;
    private NumberFormat2 numberFormat;
    private ShapeFill fill;
    private CellAlignment alignment;
    private CellBordersElement border;
    private LockingProperties protection;
    private ExtensionList3 extensionList;
    /**
     * Positions 0 to 6 here are the case labels of the child switch; reordering the names changes
     * which object each child is parsed into.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("font", "numFmt", "fill", "alignment", "border", "protection", "extLst");

    public CellXf2(final XmlReader reader) {
        super();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Dispatch uses the local name from the constructor's reader. A repeated child
                // replaces the object parsed earlier, so only the last one of each name is kept.
                switch (CellXf2.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        font = new RunProperties(reader);
                        break;
                    }
                    case 1: {
                        numberFormat = new NumberFormat2(reader);
                        break;
                    }
                    case 2: {
                        fill = new ShapeFill(reader);
                        break;
                    }
                    case 3: {
                        alignment = new CellAlignment(reader);
                        break;
                    }
                    case 4: {
                        border = new CellBordersElement(reader);
                        break;
                    }
                    case 5: {
                        protection = new LockingProperties(reader);
                        break;
                    }
                    case 6: {
                        extensionList = new ExtensionList3(reader);
                        break;
                    }
                    default: {
                        // An unknown child returns false so the base parser can deal with it;
                        // nothing is stored for it.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Leaves every child null, so writing a fresh instance produces an empty element.
     */
    public CellXf2() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        // Children are written in the fixed order below, which can differ from the order they were
        // read in.
        writer.writeStartElement(prefix, tagName, null);
        if (font != null) {
            font.writeElement("ssml", writer, "font");
        }
        if (numberFormat != null) {
            numberFormat.writeElement("ssml", writer, "numFmt");
        }
        if (fill != null) {
            fill.writeElement("ssml", writer, "fill");
        }
        if (alignment != null) {
            alignment.writeElement("ssml", writer, "alignment");
        }
        if (border != null) {
            border.writeElement("ssml", writer, "border");
        }
        if (protection != null) {
            protection.writeElement("ssml", writer, "protection");
        }
        if (extensionList != null) {
            extensionList.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
