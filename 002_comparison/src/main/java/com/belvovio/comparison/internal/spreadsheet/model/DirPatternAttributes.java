/*
 * Holds a direction code and a marker pattern code taken from an element's dir and pattern
 * attributes, and writes them back. Direction and MarkerSymbolType translate between attribute
 * text and the int codes. Reading parses the attributes first, then skips each child element up to
 * the element's closing tag. The defaults come from the names "l" and "diamond", and write omits
 * any attribute that still equals its default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class DirPatternAttributes extends FormElementBase {
    private int dir;
    private int pattern;
    /**
     * Both defaults are resolved from names once at class load. resetDefaults and write use them,
     * so reading dir="l" or pattern="diamond" and writing again drops that attribute.
     */
    public static final int DEFAULT_DIR = Direction.parse("l");
    public static final int DEFAULT_PATTERN = MarkerSymbolType.parse("diamond");
    private static final NameIndex ATTRIBUTES = new NameIndex("dir", "pattern");

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        // An empty element has no children to skip, so reading stops after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        // advance lets the loop test isDone right after a skip rather than calling hasNextNode.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // Each child start event falls to the switch's only branch, default, and is skipped.
            if (reader.getEventType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        advance = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations carry no model data and are stepped over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.dir = Direction.parse(reader.getValue());
                    break;
                case 1:
                    // Any other attribute name matches no case and leaves both fields as they
                    // were.
                    this.pattern = MarkerSymbolType.parse(reader.getValue());
                    break;
            }
        }
        reader.advance();
    }

    public DirPatternAttributes(XmlReader reader) {
        readElement(reader);
    }

    public DirPatternAttributes() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.dir = DEFAULT_DIR;
        this.pattern = DEFAULT_PATTERN;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Only non-default values are emitted; a default instance writes just the start and end of
        // the named element.
        if (this.dir != DEFAULT_DIR) {
            writer.writeAttribute("dir", Direction.format(this.dir));
        }
        if (this.pattern != DEFAULT_PATTERN) {
            writer.writeAttribute("pattern", MarkerSymbolType.format(this.pattern));
        }
        writer.writeEndElement();
    }

    public int getDir() {
        return this.dir;
    }

    public void setDir(int value) {
        this.dir = value;
    }

    public int getPattern() {
        return this.pattern;
    }

    public void setPattern(int value) {
        this.pattern = value;
    }
}
