/*
 * Models one web publishing entry: its attributes are parsed into fields, any child elements are
 * skipped, and write puts the fields back as attributes. The id, divId and destinationFile
 * attributes are always written, while sourceObject, title and autoRepublish are written only when
 * set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlWriter;

public class WebPublishObject extends FormElementBase {

    private long webPublishId;
    private String divId;
    private String sourceObject;
    private String destinationFile;
    private String title;
    private boolean autoRepublish;

    public WebPublishObject() {
        init();
    }

    public WebPublishObject(XmlReader reader) {
        load(reader);
    }

    @Override
    protected void readElement(XmlReader reader) {
        // Kept so the loop stops only at this element's own end tag.
        String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 is a start element, 15 an end element; skip() already advances the reader.
        boolean read = false;
        while (read && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), rootName)) {
                break;
            }
            read = false;
            if (reader.getNodeType() == 1) {
                // Only the default branch exists, so every child element is skipped and none of
                // its content is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void resetDefaults() {
        // Only autoRepublish gets an explicit default here; the other fields keep whatever they
        // held, which for a new object is zero or null.
        this.autoRepublish = false;
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not element attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Example: an attribute named title has index 4 and is stored as text; names outside
            // the table match no case and are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 0:
                    // The id is parsed as a number and passed through BitOps.convert before it is
                    // stored in the long field.
                    webPublishId = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;

                case 1:
                    divId = reader.getValue();
                    break;

                case 2:
                    sourceObject = reader.getValue();
                    break;

                case 3:
                    destinationFile = reader.getValue();
                    break;

                case 4:
                    title = reader.getValue();
                    break;

                case 5:
                    autoRepublish = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Moves the reader from its last attribute back to the element node so readElement can
        // test isEmptyElement() and read children.
        reader.moveToElement();
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String elemName, XmlWriter writer, String name) {
        writer.writeStartElement(elemName, name, null);
        {
            // id, divId and destinationFile are written with no null or default check, unlike the
            // optional attributes that follow.
            writer.writeAttribute("id", ValueConverter.formatNumber(webPublishId));
            {
                writer.writeAttribute("divId", divId);
                if (sourceObject != null) {
                    writer.writeAttribute("sourceObject", sourceObject);
                }
                writer.writeAttribute("destinationFile", destinationFile);
                if (title != null) {
                    writer.writeAttribute("title", title);
                }
                // autoRepublish appears only when true, so it is always written as 1 and false is
                // left to the default.
                if (autoRepublish) {
                    writer.writeAttribute("autoRepublish", autoRepublish ? "1" : "0");
                }
            }
        }
        writer.writeEndElement();
    }

    public static abstract class Listener extends ElementBase {
    }

    public static abstract class Creator extends ElementBase {
    }

    /**
     * Indexes match the case labels in readAttributes; readElement also looks child names up here,
     * but it has no cases, so every child is skipped.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "divId", "sourceObject", "destinationFile",
            "title", "autoRepublish");
}
