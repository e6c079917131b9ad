/*
 * Holds four optional string attributes of one XML element: a range reference, a name, a sheet and
 * a relationship id. Reading copies each recognised attribute value as-is and skips every child
 * element, since none is recognised. Writing emits the attributes that are non-null in a fixed
 * order (ref, name, sheet, r:id) and nothing else, so an instance never read from XML writes an
 * element without attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.NameIndex;

/**
 Reference to a range, name or sheet, with an optional relationship id.
 */
public class SheetRef extends FormElementBase {
    private String ref;
    private String name;
    private String sheet;
    private String rId;

    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 1 is an element start, 15 an element end
        boolean loopFlag = false;
        // With no child element recognised, every element child goes to skip, and the flag keeps
        // the next pass from calling read() and losing the node the skip stopped on.
        while ((loopFlag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            loopFlag = false;
            if (reader.getNodeType() == 1) {
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        loopFlag = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The index holds only attribute names, so positions 0 to 3 here line up with ref,
            // name, sheet and r:id.
            switch (knownAttributes.indexOf(getAttributeName(reader))) {
                case 0:
                    this.ref = reader.getValue();
                    break;
                case 1:
                    this.name = reader.getValue();
                    break;
                case 2:
                    this.sheet = reader.getValue();
                    break;
                case 3:
                    this.rId = reader.getValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    private static final NameIndex knownAttributes = new NameIndex("ref", "name", "sheet",
            "r:id");

    public SheetRef(XmlReader reader) {
        readElement(reader);
    }

    public SheetRef() {
        init();
    }

    /**
     * All four fields stay null after reset, and write treats null as absent.
     */
    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String ns, XmlWriter writer, String outerTag) {
        writer.writeStartElement(ns, outerTag, null);

        if (this.ref != null) {
            writer.writeAttributeString("ref", this.ref);
        }

        if (this.name != null) {
            writer.writeAttributeString("name", this.name);
        }

        if (this.sheet != null) {
            writer.writeAttributeString("sheet", this.sheet);
        }

        if (this.rId != null) {
            // The relationship id is written back under the prefixed name r:id.
            writer.writeAttributeString("r:id", this.rId);
        }

        writer.writeEndElement();
    }

    public static abstract class SheetRefListener extends ElementBase {
    }

    public static abstract class SheetRefMarker extends ElementBase {
    }
}
