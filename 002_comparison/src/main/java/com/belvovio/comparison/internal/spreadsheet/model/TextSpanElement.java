/*
 * Models a text span: an optional style name plus the character content of the element, read from
 * XML and written back. readContent takes the attribute through readAttributes, then walks the
 * content. It appends the value of each event of type 3, 13 or 14 to text and skips child elements
 * whole, so text inside nested elements is not kept. write emits the style name and the text only
 * when each is non-null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlWriter;

/// <summary>
/// Represents text style element
/// </summary>
public class TextSpanElement extends FormElementBase {
    private String styleName;
    /**
     * Stays null when the element is empty or has no text events. Otherwise it holds all pieces
     * joined by StringUtil.appendText in document order.
     */
    private String text;
    private static final NameIndex NAMES = new NameIndex("text:style-name");

    @Override
    protected void readContent(XmlReader xmlreader) {
        String elementName = xmlreader.getName();
        readAttributes(xmlreader);
        if (xmlreader.isEmpty()) {
            return;
        }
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
            } else if (xmlreader.getEventType() == 3 || xmlreader.getEventType() == 13 || xmlreader.getEventType() == 14) {
                text = StringUtil.appendText(text, xmlreader.getValue());
            }
        }
    }

    private void readAttributes(XmlReader xmlreader) {
        // Namespace declarations are ignored, and names outside NAMES change nothing.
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

    public TextSpanElement(XmlReader xmlreader) {
        readElement(xmlreader);
    }

    public TextSpanElement() {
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
        if (styleName != null) {
            xmlwriter.writeAttribute("text:style-name", styleName);
        }
        if (text != null) {
            xmlwriter.writeText(text);
        }
        xmlwriter.writeEndElement();
    }
}
