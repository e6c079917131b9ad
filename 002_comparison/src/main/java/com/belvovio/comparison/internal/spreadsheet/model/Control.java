/*
 * Holds one control entry: a shape id, a relationship id and an optional name, all taken from
 * attributes. parse reads these and then skips every child element until the element's end tag.
 * write emits shapeId and r:id every time, and name only when it is set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class Control extends FormElementBase {

    private long shapeId;
    private String relId;
    private String name;


    /**
     * Attribute names only. "r:id" includes its prefix, so it matches only when getAttributeName
     * yields the prefixed form.
     */
    private static final NameIndex attributeIndex = new NameIndex("shapeId", "r:id", "name");

    @Override
    protected void parse(XmlReader reader) {
        boolean skipped = false;
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node; node type 15 is an end element, 1 an element.
        while (skipped && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                return;
            }
            skipped = false;
            if (reader.getNodeType() == 1) {
                // No case is listed, so every child is skipped and a Control keeps no child
                // content.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (attributeIndex.indexOf(getAttributeName(reader))) {
                    case 0:
                        shapeId = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        // continue moves straight to the next attribute; nothing follows the
                        // switch in the loop body, so it acts the same as break.
                        continue;
                    case 1:
                        relId = reader.getValue();
                        continue;
                    case 2:
                        name = reader.getValue();
                        continue;
                }
            }
        }
        reader.moveToElement();
    }

    public Control(XmlReader reader) {
        readElement(reader);
    }

    public Control() {
        init();
    }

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
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(schemaPrefix, elementName, null);
        // shapeId is written every time, as 0 when it was never set.
        writer.writeAttributeString("shapeId", ValueConverter.formatUInt(shapeId));
        // r:id is written with no null check, unlike name below.
        writer.writeAttributeString("r:id", relId);
        if (name != null) {
            writer.writeAttributeString("name", name);
        }
        writer.writeEndElement();
    }


    public static abstract class Visitor extends ElementBase {
    }


    public static abstract class Factory extends ElementBase {

    }

}
