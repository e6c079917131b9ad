/*
 * Holds three integer positions read from table attributes. writeElement writes each back only
 * when it is non-zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TablePosition extends OdfElementBase {
    private int position;
    private int startPosition;
    private int endPosition;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:position", "table:start-position"
            , "table:end-position");

    public TablePosition(XmlReader xmlReader){
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Values are converted with Convert.toInt32. An attribute that is not
                        // present leaves the 0 set by initDefaults.
                        TablePosition.this.position = Convert.toInt32(value);
                        return true;
                    case 1:
                        TablePosition.this.startPosition = Convert.toInt32(value);
                        return true;
                    case 2:
                        TablePosition.this.endPosition = Convert.toInt32(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped and not stored.
        this.skipChildren(xmlReader);
    }

    public TablePosition() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.position = 0;
        this.startPosition = 0;
        this.endPosition = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Zero also means absent. An attribute read as 0 is not written, so table:position="0" in
        // the input disappears on output, while a value of 5 is written back as "5".
        if (this.position != 0) {
            xmlWriter.writeAttribute("table:position", Convert.toString(this.position));
        }

        if (this.startPosition != 0) {
            xmlWriter.writeAttribute("table:start-position", Convert.toString(this.startPosition));
        }

        if (this.endPosition != 0) {
            xmlWriter.writeAttribute("table:end-position", Convert.toString(this.endPosition));
        }

        xmlWriter.writeEndElement();
    }
}
