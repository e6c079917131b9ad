/*
 * Holds one direction code that is read from and written back to an element's dir attribute. The
 * reader constructor hands off to readElement. The readContent override reads the attributes
 * first, then reads past and discards any child content up to the element's own closing tag. The
 * no-argument path goes through init, and resetDefaults sets dir to 1. write always emits dir as
 * text formatted by DirectionValues and writes no children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.text.xml.XmlWriter;

public class DirAttributes extends FormElementBase {
    private int dir;
    private static final NameIndex ATTRIBUTES = new NameIndex("dir");

    @Override
    protected void readContent(XmlReader reader) {
        // The element name is captured before the reader moves, so the loop can recognise this
        // element's own closing tag.
        String name = reader.getName();
        readAttributes(reader);
        // An element with no content ends right after its attributes, so the child-skipping loop
        // is never entered.
        if (reader.isEmptyElement()) {
            return;
        }
        // advance records that skip has just moved the reader. The next test then checks isDone
        // instead of calling hasNextNode, so the node where skip stopped is examined rather than
        // stepped over.
        boolean advance = false;
        // skip child elements until the end tag of this element
        while (((advance && !reader.isDone()) || reader.hasNextNode())
                && (reader.getEventType() != 15 || !StringUtil.isEqual(reader.getName(), name))) {
            advance = false;
            // Only event type 1 is looked at. The switch has nothing but a default branch, so each
            // such child is skipped whatever its name.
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
            // Namespace declarations are ignored, and continue goes back to hasNextAttribute for
            // the next attribute.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // Attribute names other than dir match no case and are dropped without error.
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    this.dir = DirectionValues.parse(reader.getValue());
                    break;
            }
        }
        // Moves the reader past the attribute list once all attributes are consumed; readContent
        // does this before checking for children.
        reader.advance();
    }

    public DirAttributes(XmlReader reader) {
        readElement(reader);
    }

    public DirAttributes() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // dir starts at the literal 1 rather than a named default, and write still emits it
        // because dir is written on every call.
        this.dir = 1;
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
        writer.writeAttribute("dir", DirectionValues.format(this.dir));
        writer.writeEndElement();
    }

    public int getDir() {
        return this.dir;
    }

    public void setDir(int value) {
        this.dir = value;
    }
}
