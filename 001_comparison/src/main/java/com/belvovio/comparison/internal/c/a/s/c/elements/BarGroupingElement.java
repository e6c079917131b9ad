/*
 * Reads and writes a chart element whose single val attribute names a bar grouping, kept as a
 * ChartGrouping index that defaults to the index of "clustered"; child content is skipped on read,
 * and the attribute is always written back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class BarGroupingElement extends OdfElementBase {

    private int grouping;
    private static final NameIndex NAMES = new NameIndex("val");

    public BarGroupingElement(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String qName, String value) {
                switch (NAMES.indexOf(qName)) {
                    case 0:
                        // The name is stored as its ChartGrouping index, and nameAt turns it back
                        // into a name on write.
                        grouping = ChartGrouping.indexOfName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child elements are consumed and dropped, so they are not written out again.
        skipChildren(reader);
    }

    public BarGroupingElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.grouping = ChartGrouping.indexOfName("clustered");
    }

    @Override
    public void writeElement(String prefixName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefixName, name, null);
        xmlWriter.writeAttribute("val", ChartGrouping.nameAt(this.grouping));
        xmlWriter.writeEndElement();
    }

    public final int getGrouping() {
        return this.grouping;
    }

    public final void setGrouping(int value) {
        this.grouping = value;
    }
}
