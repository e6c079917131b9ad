/*
 * Wraps one w:val attribute. Its text is converted to an integer code through EffectTypeEnum.parse
 * and converted back with EffectTypeEnum.toName when written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ValueElement20 extends OdfElementBase {
    private int value;

    private static final NameIndex VAL_NAMES = new NameIndex("w:val");

    public ValueElement20(XmlReader reader) {
        // Sets the default first, so an element without w:val keeps 0.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (VAL_NAMES.indexOf(attrName)) {
                    case 0:
                        value = EffectTypeEnum.parse(attrValue);
                        return true;

                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public ValueElement20() {
        initDefaults();
    }

    private void initDefaults() {
        value = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The attribute is written on every call, so a default 0 is also written, as whatever name
        // EffectTypeEnum.toName gives it.
        writer.writeAttribute("w:val", EffectTypeEnum.toName(value));
        writer.writeEndElement();
    }

}
