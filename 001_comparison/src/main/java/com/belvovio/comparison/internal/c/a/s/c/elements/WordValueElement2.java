/*
 * Wraps one integer "w:val" attribute, which is parsed with NumberUtil.parseInt and written back
 * through NumberUtil.formatInt; children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class WordValueElement2 extends OdfElementBase {
    private int value;
    /**
     * The attribute is matched as "w:val" on read and written under the same name.
     */
    private static final NameIndex VALUE_KEYS = new NameIndex("w:val");

    public WordValueElement2(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (WordValueElement2.VALUE_KEYS.indexOf(name)) {
                    case 0:
                        // The outer class is named explicitly because the handler's parameter
                        // named value hides the field.
                        WordValueElement2.this.value = NumberUtil.parseInt(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public WordValueElement2() {
        initFields();
    }

    private void initFields() {
        value = 0;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        // Zero is the default and is never written, so w:val="0" and a missing attribute both come
        // out as an element with no attributes, while w:val="5" is written back as its formatted
        // value.
        if (value != 0) {
            writer.writeAttribute("w:val", NumberUtil.formatInt(value));
        }
        writer.writeEndElement();
    }


}
