/*
 * Holds one integer value taken from AreaWidthMapping. The reader constructor turns the val
 * attribute's name into its index, and writeXml turns the index back into a name. The index of
 * "area" is the default, so an element without val and an element whose val is "area" read back to
 * the same value, and both are written without the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class AreaVal extends OdfElementBase {
    private int areaValue;
    public static final int defaultArea = AreaWidthMapping.indexOfName("area");
    private static final NameIndex attributeNames = new NameIndex("val");

    public AreaVal(XmlReader r) {
        // Set the default first so that an element without val keeps it.
        initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attr) {
                switch (attributeNames.indexOfName(name)) {
                default:
                    return false;
                case 0:
                    areaValue = AreaWidthMapping.indexOfName(attr);
                    break;
                }
                return true;
            }
        });
        skipChildren(r);
    }

    public AreaVal() {
        initDefaults();
    }

    private void initDefaults() {
        areaValue = defaultArea;
    }

    @Override
    public void writeXml(String prefix, XmlWriter w, String localName) {
        w.writeStartElement(prefix, localName, null);
        if (areaValue != defaultArea) {
            w.writeAttributeString("val", AreaWidthMapping.nameOf(areaValue));
        }

        w.writeEndElement();
    }

    public final int getAreaValue() {
        return areaValue;
    }

    public final void setAreaValue(int value) {
        areaValue = value;
    }
}
