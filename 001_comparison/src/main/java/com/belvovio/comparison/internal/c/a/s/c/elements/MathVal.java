/*
 * Holds one integer code, parsed from the m:val attribute by OnOffCodes and written back through
 * OnOffCodes only when it is not 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MathVal extends OdfElementBase {
    private int value;
    /**
     * The key includes the m: prefix, so the attribute name passed to the handler must carry that
     * prefix to match.
     */
    private static final NameIndex attributeNames = new NameIndex("m:val");

    public MathVal(XmlReader r) {
        // Set 0 before parsing so that a missing attribute leaves the default.
        initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attr) {
                switch (MathVal.attributeNames.indexOfName(name)) {
                default:
                    return false;
                case 0:
                    value = OnOffCodes.parseCode(attr);
                    break;
                }
                return true;
            }
        });
        skipChildren(r);
    }

    public MathVal() {
        initDefaults();
    }

    private void initDefaults() {
        this.value = 0;
    }

    @Override
    public void writeXml(String prefix, XmlWriter w, String localName) {
        w.writeStartElement(prefix, localName, null);
        // 0 is the default, so a default value round-trips as an element without m:val.
        if (this.value != 0) {
            w.writeAttributeString("m:val", OnOffCodes.formatCode(this.value));
        }
        w.writeEndElement();
    }

    public final int getVal() {
        return this.value;
    }

    public final void setVal(int value) {
        this.value = value;
    }
}
