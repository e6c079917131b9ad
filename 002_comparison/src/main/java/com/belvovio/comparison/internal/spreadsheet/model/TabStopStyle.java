/*
 * Models a tab stop: an optional style name, a leader character, a type and a position, read from
 * XML attributes and written back. resetDefaults sets the leader character and type to their
 * defaults, readAttributes then overwrites whichever of the four attributes are present, and
 * readContent skips any child element. write emits the style name only when it is set and the
 * leader character only when it differs from the default. Type and position are always written, so
 * a tab stop read without a leader attribute writes none.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.BitOps;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlWriter;

/// <summary>
/// Represents tab stop style
/// </summary>
public class TabStopStyle extends FormElementBase {
    private String styleName;
    private char leaderChar;
    /**
     * Numeric code converted by TabStopType.parseType on reading and by TabStopType.formatType on
     * writing; 0 is the value set by resetDefaults.
     */
    private int type;
    private String position;
    /**
     * Built from BitOps.bitMask(0, 9), and also compared in write to decide whether the leader
     * attribute is needed.
     */
    public static final char defaultLeaderChar;
    private static final NameIndex NAMES;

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
            }
        }
    }

    private void readAttributes(XmlReader xmlreader) {
        do {
            if (!xmlreader.nextAttribute()) {
                break;
            }
            if (!"xmlns".equals(xmlreader.getAttributePrefix())) {
                // The case numbers follow the order of names in NAMES, so reordering that list
                // changes which field each attribute fills.
                switch (NAMES.indexOf(getAttributeName(xmlreader))) {
                    case 0:
                        styleName = xmlreader.getValue();
                        break;

                    case 1:
                        // Each value is converted by ValueConverter.parseChar, and write reverses
                        // this with formatChar.
                        leaderChar = ValueConverter.parseChar(xmlreader.getValue());
                        break;

                    case 2:
                        type = TabStopType.parseType(xmlreader.getValue());
                        break;

                    case 3:
                        position = xmlreader.getValue();
                        break;
                }
            }
        } while (true);
        xmlreader.finishAttributes();
    }

    public TabStopStyle(XmlReader xmlreader) {
        readElement(xmlreader);
    }

    public TabStopStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {
        leaderChar = defaultLeaderChar;
        type = 0;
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
        if (leaderChar != defaultLeaderChar) {
            xmlwriter.writeAttribute("style:leader-char", ValueConverter.formatChar(leaderChar));
        }
        xmlwriter.writeAttribute("style:type", TabStopType.formatType(type));
        // Written even when no position was read.
        xmlwriter.writeAttribute("style:position", position);
        xmlwriter.writeEndElement();
    }

    static {
        defaultLeaderChar = BitOps.bitMask(0, 9);
        NAMES = new NameIndex("text:style-name", "style:leader-char", "style:type", "style:position");
    }
}
