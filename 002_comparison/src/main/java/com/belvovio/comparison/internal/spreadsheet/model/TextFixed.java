/*
 * Models an element whose state is an optional text:fixed flag plus text content, read from an
 * XmlReader and written back through an XmlWriter. readContent hands the start tag to
 * parseAttributes, which looks attribute names up in TEXT_NAMES, then gathers text into content.
 * write emits the flag only when it is set and the text only when content is non-null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.xml.XmlWriter;

public class TextFixed
        extends FormElementBase
{
    /**
     * Tri-state flag: -1 means unset (as resetDefaults assigns), 1 is written as true, and any
     * other value is written as false.
     */
    private byte fixed;
    private String content;
    private static final NameIndex TEXT_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Saved before the attributes are consumed so the matching end tag can be recognized by
        // name.
        final String value = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean b = false;
        while (b && !xmlReader.hasText() || xmlReader.isEndElement()) {
            // stop at the end tag of this element
            if (xmlReader.getNodeType() == 15 && StringUtil.equal(xmlReader.getName(), value)) {
                return;
            }
            b = false;
            if (xmlReader.getNodeType() == 1) {
                // TEXT_NAMES has no element entries, so every child element is skipped whole and b
                // is set to true.
                switch (TextFixed.TEXT_NAMES.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skip();
                        b = true;
                        continue;
                    }
                }
            }
            if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
                // Successive text pieces are joined onto content through StringUtil.append rather
                // than replacing it.
                this.content = StringUtil.append(this.content, xmlReader.getValue());
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Index 0 is text:fixed, its position in TEXT_NAMES; other attributes match no case
            // and are dropped.
            switch (TextFixed.TEXT_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 0: {
                    this.fixed = parseBool(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.close();
    }

    public TextFixed(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public TextFixed() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.fixed = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.startElement(s, s2, null);
        if (this.fixed != -1) {
            xmlWriter.attribute("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.content != null) {
            xmlWriter.text(this.content);
        }
        xmlWriter.endElement();
    }

    static {
        TEXT_NAMES = new NameIndex("text:fixed");
    }
}
