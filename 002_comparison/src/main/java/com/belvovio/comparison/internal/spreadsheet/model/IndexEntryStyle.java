/*
 * Models an element that carries a single text:style-name attribute, reading it from XML and
 * writing it back. The reader constructor hands the stream to the inherited readElement, which
 * leads into readContent. readContent pulls the attribute through readAttributes, then skips every
 * child element until an event of type 15 carrying the element's own name appears or the loop test
 * fails. write emits the start tag, the style name and the end tag. OutlineIndexSource builds one
 * of these for each index-source-style child it reads.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlWriter;

/// <summary>
/// Represents index entry style
/// </summary>
public class IndexEntryStyle extends FormElementBase {
    private String styleName;

    private static final NameIndex NAMES;

    @Override
    protected void readContent(XmlReader xmlreader) {
        String elementName = xmlreader.getName();
        readAttributes(xmlreader);
        if (xmlreader.isEmpty()) {
            return;
        }
        // True only right after skip(). The loop test then checks isAtEnd() alone and does not
        // call hasText() before looking at the node skip() left current.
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
        do {
            if (!xmlreader.nextAttribute()) {
                break;
            }
            // Namespace declarations are passed over, and names outside NAMES match no case and
            // are dropped; a repeated attribute keeps its last value.
            if (!"xmlns".equals(xmlreader.getAttributePrefix())) {
                switch (NAMES.indexOf(getAttributeName(xmlreader))) {
                    case 0:
                        styleName = xmlreader.getValue();
                        break;
                }
            }
        } while (true);
        xmlreader.finishAttributes();
    }

    public IndexEntryStyle(XmlReader xmlreader) {
        readElement(xmlreader);
    }

    public IndexEntryStyle() {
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
        // Always written, even when no style name was read.
        xmlwriter.writeAttribute("text:style-name", styleName);
        xmlwriter.writeEndElement();
    }

    static {
        NAMES = new NameIndex("text:style-name");
    }

    public static abstract class IndexEntryTemplate extends ElementBase {
    }

    public static abstract class IndexEntryLink extends ElementBase {
    }
}
