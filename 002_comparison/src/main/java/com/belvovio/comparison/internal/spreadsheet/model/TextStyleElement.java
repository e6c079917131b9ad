/*
 * Models an element whose only data is an optional text:style-name attribute. readContent reads
 * the attributes, then skips every child element and ignores text until an event of type 15 with
 * the element's own name ends the loop. write emits the attribute only when a style name was read,
 * so an element read without it is written back empty.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlWriter;

/// <summary>
/// Represents text style element
/// </summary>
public class TextStyleElement extends FormElementBase {
    private String styleName;
    private static final NameIndex NAMES = new NameIndex("text:style-name");

    @Override
    protected void readContent(XmlReader xmlreader) {
        String elementName = xmlreader.getName();
        readAttributes(xmlreader);
        if (xmlreader.isEmpty()) {
            return;
        }
        // Set only after skip(). It lets the next loop test rely on isAtEnd() and bypass hasText()
        // for the node skip() left current.
        boolean flag = false;
        while (flag && !xmlreader.isAtEnd() || xmlreader.hasText()) {
            if (xmlreader.getEventType() == 15 && StringUtil.sameName(xmlreader.getName(), elementName)) {
                break;
            }
            flag = false;
            if (xmlreader.getEventType() == 1) {
                switch (NAMES.indexOf(xmlreader.getName())) {
                    default:
                        xmlreader.skip();
                        flag = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlreader) {
        // Attributes with the xmlns prefix are passed over, and any other name outside NAMES
        // matches no case and is dropped. A repeated attribute keeps its last value.
        while (xmlreader.nextAttribute()) {
            if ("xmlns".equals(xmlreader.getAttributePrefix())) {
                continue;
            }
            switch (NAMES.indexOf(getAttributeName(xmlreader))) {
                case 0:
                    styleName = xmlreader.getValue();
                    break;
            }
        }
        xmlreader.finishAttributes();
    }

    public TextStyleElement(XmlReader xmlreader) {
        readElement(xmlreader);
    }

    public TextStyleElement() {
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
    public void write(String prefix, XmlWriter xmlwriter, String localName) {
        xmlwriter.writeStartElement(prefix, localName, null);
        if (styleName != null) xmlwriter.writeAttribute("text:style-name", styleName);
        xmlwriter.writeEndElement();
    }
}
