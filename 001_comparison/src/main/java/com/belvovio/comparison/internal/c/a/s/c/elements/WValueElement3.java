/*
 * Parses the attribute text with ValueCodec.parse on read and skips any child elements. On write,
 * it outputs the value with ValueCodec.format under the caller's namespace and local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueCodec;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Holds one integer read from the "w:val" attribute and written back under the same name.
 */
public class WValueElement3 extends OdfElementBase {
    /**
     * The value has no initializer and there is no initFields. Without a w:val attribute, or when
     * built through the no-argument constructor, it stays at 0 and is still written.
     */
    private int value;
    private final static NameIndex valName;

    static {
        // The key includes the "w:" prefix, so it matches only when parseAttributes passes the
        // attribute name with that prefix attached.
        valName = new NameIndex("w:val");
    }

    public WValueElement3(final XmlReader reader) {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (WValueElement3.valName.indexOf(attrName)) {
                    case 0: {
                        WValueElement3.this.value = ValueCodec.parse(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }

    public WValueElement3() {
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        writer.writeStartElement(ns, localName, null);
        writer.writeAttribute("w:val", ValueCodec.format(this.value));
        writer.writeEndElement();
    }
}
