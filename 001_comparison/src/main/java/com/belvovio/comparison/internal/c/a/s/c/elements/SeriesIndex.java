/*
 * Holds a numeric idx attribute plus optional spPr and extLst children, read from an element and
 * written back under the "cx" prefix. Attributes are parsed first and children second, both looked
 * up in one shared name table. writeTo always writes idx and writes each child only when it is
 * set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.NumberFormatter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SeriesIndex extends OdfElementBase {
    private long idx;
    private ShapeProperties5 spPr;
    private ExtensionListElement2 extLst;

    /**
     * Shared by both handlers. Index 0 is used only as an attribute name, and 1 and 2 only as
     * child names, so a child named idx or an attribute named spPr falls to the default case.
     */
    private final static NameIndex CHILD_NAMES = new NameIndex("idx", "spPr", "extLst");

    public SeriesIndex (XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        // idx stays 0 when the attribute is absent, and that 0 is then written
                        // back.
                        idx = parseUnsignedLong(attrValue);
                        return true;

                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated spPr or extLst child replaces the earlier one.
                        spPr = new ShapeProperties5(reader);
                        break;

                    case 2:
                        extLst = new ExtensionListElement2(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SeriesIndex() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("idx", NumberFormatter.formatLong(idx));
        if (spPr != null) {
            spPr.writeTo("cx", writer, "spPr");
        }

        if (extLst != null) {
            extLst.writeTo("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ShapeProperties5 createSpPr() {
        if (spPr != null) {
            // Guards against replacing an existing spPr, including one read from the input.
            // setExtLst has no such guard and overwrites.
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        } else {
            spPr = new ShapeProperties5();
            return spPr;
        }
    }

    /**
     * Accepts null, which leaves extLst out of the output.
     */
    public final void setExtLst(ExtensionListElement2 extList) {
        extLst = extList;
    }
    
    public final long getIdx() {
        return idx;
    }

    public final void setIdx(long idx) {
        this.idx = idx;
    }
    
    public final ShapeProperties5 getSpPr() {
        return spPr;
    }
    
    public final ExtensionListElement2 getExtLst() {
        return extLst;
    }
}
