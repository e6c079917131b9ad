/*
 * Holds a chart-type code parsed from the val attribute, defaulting to the code for pie, and
 * writes it back as val on every write. Children are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class PieValueElement extends OdfElementBase {
    private int chartType;
    private static final NameIndex NAMES = new NameIndex("val");

    public PieValueElement(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        // ChartType.parse turns the attribute text into the int code kept in
                        // chartType, and ChartType.toName maps it back on write.
                        PieValueElement.this.chartType = ChartType.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public PieValueElement() {
        init();
    }

    private void init() {
        this.chartType = ChartType.parse("pie");
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("val", ChartType.toName(this.chartType));
        writer.writeEndElement();
    }

    /**
     * Returns the chart-type code itself, the same int that setAngle stores and writeElement
     * passes to ChartType.toName.
     */
    public final int getAngle() {
        return chartType;
    }

    public final void setAngle(int angle) {
        this.chartType = angle;
    }
}
