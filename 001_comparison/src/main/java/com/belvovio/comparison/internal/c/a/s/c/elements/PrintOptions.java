/*
 * Holds five print flags read from boolean attributes and skips any child content. writeElement
 * emits only flags that differ from their defaults. The first four default to false and are
 * written as "1" when set, while gridLinesSet defaults to true and is written as "0" only when
 * cleared.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PrintOptions extends OdfElementBase {
    /**
     * Positions 0 to 4 match the five boolean fields in declaration order, and the attribute
     * switch relies on that order.
     */
    private static final NameIndex KEYS = new NameIndex("horizontalCentered", "verticalCentered", "headings", "gridLines", "gridLinesSet");
    private boolean horizontalCentered;
    private boolean verticalCentered;
    private boolean headings;
    private boolean gridLines;
    private boolean gridLinesSet;

    public PrintOptions(XmlReader reader) {
        // Defaults are applied first so that flags absent from the input keep them; gridLinesSet,
        // for example, stays true.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String second, String value) {
                switch (KEYS.indexOf(second))
                {
                    case 0:
                        horizontalCentered = ValueConverter.parseBoolean(value);
                        return true;
                    case 1:
                        verticalCentered = ValueConverter.parseBoolean(value);
                        return true;
                    case 2:
                        headings = ValueConverter.parseBoolean(value);
                        return true;
                    case 3:
                        gridLines = ValueConverter.parseBoolean(value);
                        return true;
                    case 4:
                        gridLinesSet = ValueConverter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public PrintOptions() {
        resetDefaults();
    }

    private void resetDefaults() {
        horizontalCentered = false;
        verticalCentered = false;
        headings = false;
        gridLines = false;
        gridLinesSet = true;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String wrapperName) {
        writer.writeStartElement(prefix, wrapperName, null);
        // Inside each guard the ternary can take only one branch, "1" here and "0" for
        // gridLinesSet below, so a flag at its default is written as an absent attribute.
        if (horizontalCentered) {
            writer.writeAttributeString("horizontalCentered", horizontalCentered ? "1" : "0");
        }

        if (verticalCentered) {
            writer.writeAttributeString("verticalCentered", verticalCentered ? "1" : "0");
        }

        if (headings) {
            writer.writeAttributeString("headings", headings ? "1" : "0");
        }

        if (gridLines) {
            writer.writeAttributeString("gridLines", gridLines ? "1" : "0");
        }

        // The test is inverted because true is the default for gridLinesSet, so the attribute
        // appears only when the flag is false.
        if (!gridLinesSet) {
            writer.writeAttributeString("gridLinesSet", gridLinesSet ? "1" : "0");
        }

        writer.writeEndElement();
    }
}
