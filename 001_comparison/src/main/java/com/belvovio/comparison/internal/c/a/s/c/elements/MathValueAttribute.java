/*
 * Holds a single integer that is read from and written to the m:val attribute, with
 * FontStyleMapper translating between text and index. Reading maps the attribute through toIndex
 * and skips any child content. Writing emits an element whose only attribute is the toName form of
 * the stored index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MathValueAttribute extends OdfElementBase {
    private int justification;
    private static final NameIndex attributeNames = new NameIndex("m:val");

    public MathValueAttribute(final XmlReader reader) {
        // Reset before parsing so that an element without m:val keeps index 0.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        justification = FontStyleMapper.toIndex(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        skipChildren(reader);
    }

    public MathValueAttribute() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.justification = 0;
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        // Written every time, even at the default, since no comparison against 0 is made.
        xmlWriter.writeAttribute("m:val", FontStyleMapper.toName(this.justification));
        xmlWriter.writeEndElement();
    }

    public final int getJustification() {
        return this.justification;
    }

    public final void setJustification(int i) {
        this.justification = i;
    }
}
