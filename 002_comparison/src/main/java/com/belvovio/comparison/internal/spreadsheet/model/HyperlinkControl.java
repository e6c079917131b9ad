/*
 * Reads and writes one element whose only kept data is the xlink:href attribute. parseAttributes
 * stores that attribute, readContent skips every child element, and write emits the start element,
 * that one attribute and the end element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlWriter;

public class HyperlinkControl extends FormElementBase {
    private String href;
    private static final NameIndex LINK_ATTRIBUTES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        boolean b = false;
        // Skips all child elements until the matching end element is reached.
        while ((b && !xmlReader.isDone() || xmlReader.hasMore()) && (xmlReader.getNodeType() != 15 || !StringUtil.isEqual(xmlReader.getName(), name))) {
            b = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The switch has only a default branch, so every child element is skipped, even one
            // named xlink:href, and b is set after each skip.
            switch (HyperlinkControl.LINK_ATTRIBUTES.indexOf(xmlReader.getName())) {
                default: {
                    xmlReader.skipElement();
                    b = true;
                    continue;
                }
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            // Index 0, xlink:href, is the only recognised name. Any other attribute, and any
            // xmlns-prefixed one, leaves href untouched.
            switch (HyperlinkControl.LINK_ATTRIBUTES.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.href = xmlReader.getValue();
                }
            }
        }
        xmlReader.endAttributes();
    }

    public HyperlinkControl(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public HyperlinkControl() {
        this.init();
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

    /**
     * href is written as the element's only attribute, with no child content, so children skipped
     * on read do not come back on write.
     */
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        xmlWriter.writeAttribute("xlink:href", this.href);
        xmlWriter.writeEndElement();
    }

    static {
        LINK_ATTRIBUTES = new NameIndex("xlink:href");
    }

    public abstract static class LinkFactory extends ElementBase {
    }

    public abstract static class LinkBase extends ElementBase {
    }
}
