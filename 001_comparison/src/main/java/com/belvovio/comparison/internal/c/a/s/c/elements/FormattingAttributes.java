/*
 * Stores six attributes named r, i, s, l, t and a, parsed from an element or left at defaults, and
 * writes them back. r is kept as text, i as an int and the other four as booleans; child content
 * is skipped. On writing, i and the flags are emitted only when they differ from the defaults set
 * in init (0 and false), so default values vanish from the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

public class FormattingAttributes extends OdfElementBase {
    /**
     * init does not reset this field, so it stays null unless the r attribute was read.
     */
    private String rAttribute;
    private int iAttribute;
    private boolean sFlag;
    private boolean lFlag;
    private boolean tFlag;
    private boolean aFlag;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public FormattingAttributes(final XmlReader xmlReader) {
        this.init();
        // Attribute names are matched through ATTRIBUTE_NAMES in the order r, i, s, l, t, a, which
        // gives cases 0 to 5.
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (FormattingAttributes.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        FormattingAttributes.this.rAttribute = value;
                        return true;
                    }
                    case 1: {
                        FormattingAttributes.this.iAttribute = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 2: {
                        FormattingAttributes.this.sFlag = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        FormattingAttributes.this.lFlag = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        FormattingAttributes.this.tFlag = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        FormattingAttributes.this.aFlag = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(xmlReader);
    }
    
    public FormattingAttributes() {
        this.init();
    }
    
    private void init() {
        this.iAttribute = 0;
        this.sFlag = false;
        this.lFlag = false;
        this.tFlag = false;
        this.aFlag = false;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // r is written with no check, unlike the other five attributes.
        xmlWriter.writeAttribute("r", this.rAttribute);
        // Example: an input with i="0" and an input without i both give iAttribute 0, and neither
        // writes an i attribute.
        if (this.iAttribute != 0) {
            xmlWriter.writeAttribute("i", ValueConverter.formatInt(this.iAttribute));
        }
        // A flag is written only when true, so its written value is always "1"; a false flag is
        // omitted.
        if (this.sFlag) {
            xmlWriter.writeAttribute("s", this.sFlag ? "1" : "0");
        }
        if (this.lFlag) {
            xmlWriter.writeAttribute("l", this.lFlag ? "1" : "0");
        }
        if (this.tFlag) {
            xmlWriter.writeAttribute("t", this.tFlag ? "1" : "0");
        }
        if (this.aFlag) {
            xmlWriter.writeAttribute("a", this.aFlag ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex(new String[] { "r", "i", "s", "l", "t", "a" });
    }
}
