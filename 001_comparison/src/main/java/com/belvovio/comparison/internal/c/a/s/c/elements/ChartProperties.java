/*
 * Holds a chart class code and an optional style name read from the chart:class and
 * chart:style-name attributes, and ignores any child content. writeContent always writes
 * chart:class, formatted from the code by ChartEnumConverter, and writes chart:style-name only
 * when a name is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class ChartProperties extends OdfElementBase {
    /**
     * Code produced by ChartEnumConverter.parse; it stays 0 until the attribute is read.
     */
    private int chartClass;
    private String styleName;

    public ChartProperties(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (CHART_ATTR_NAMES.indexOf(localName)) {
                    case 0:
                        chartClass = ChartEnumConverter.parse(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                }

                return false;
            }
        });

        // Children are skipped, so nothing below this element is kept or written back.
        skipChildren(reader);
    }

    public ChartProperties() {
        initDefaults();
    }

    private void initDefaults() {
        chartClass = 0;
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("chart:class", ChartEnumConverter.format(chartClass));
        // A null style name means the attribute is left out.
        if (styleName != null) {
            writer.writeAttribute("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }

    public final int getChartClass() {
        return chartClass;
    }

    public final String getStyleName() {
        return styleName;
    }
    private static final NameIndex CHART_ATTR_NAMES = new NameIndex(
        "chart:class",
        "chart:style-name");
}
