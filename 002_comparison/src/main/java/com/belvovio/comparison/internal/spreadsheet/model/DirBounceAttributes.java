/*
 * Holds a direction code and a bounce flag parsed from an element's dir and hasBounce attributes,
 * and writes them back. OutDirectionValues translates the direction text, and ValueConverter
 * translates the flag. Reading takes the attributes first, then discards any child elements up to
 * the element's closing tag. The defaults are the code for "in" and false. write leaves out each
 * attribute that still holds its default, so a default instance writes a bare element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class DirBounceAttributes extends FormElementBase {
    private int dir;
    private boolean hasBounce;
    /**
     * Computed once at class load from the name "in". resetDefaults and write both compare against
     * it, so a parsed dir of "in" is dropped again on write.
     */
    public static final int DEFAULT_DIR = OutDirectionValues.parse("in");
    private static final NameIndex ATTRIBUTES = new NameIndex("dir", "hasBounce");

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // advance marks that skip has already moved the reader, so the next loop test uses isDone
        // instead of hasNextNode.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // The switch has only a default branch, so a child start event is skipped even if its
            // name is dir or hasBounce.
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
            // Attributes with the xmlns prefix are declarations rather than data and are passed
            // over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.dir = OutDirectionValues.parse(reader.getValue());
                    break;
                case 1:
                    // ValueConverter turns the attribute text into the flag. Any other attribute
                    // name reaches no case and is ignored.
                    this.hasBounce = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.advance();
    }

    public DirBounceAttributes(XmlReader reader) {
        readElement(reader);
    }

    public DirBounceAttributes() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These two values are what write treats as "leave out".
        this.dir = DEFAULT_DIR;
        this.hasBounce = false;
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
        // dir is written only when it differs from DEFAULT_DIR; after setDir(DEFAULT_DIR), for
        // example, the element carries no dir attribute.
        if (this.dir != DEFAULT_DIR) {
            writer.writeAttribute("dir", OutDirectionValues.format(this.dir));
        }
        if (this.hasBounce) {
            // This line is reached only when hasBounce is true, so the ternary always yields "1"
            // here. A false value is expressed by omitting the attribute.
            writer.writeAttribute("hasBounce", this.hasBounce ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public int getDir() {
        return this.dir;
    }

    public void setDir(int value) {
        this.dir = value;
    }

    public boolean getHasBounce() {
        return this.hasBounce;
    }

    public void setHasBounce(boolean value) {
        this.hasBounce = value;
    }
}
