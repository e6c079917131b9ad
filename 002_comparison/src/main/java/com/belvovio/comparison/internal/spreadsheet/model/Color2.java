/*
 * Holds one color element's five optional attributes (auto, indexed, rgb, theme and tint), reading
 * them from XML and writing them back. readAttributes parses each recognised attribute into its
 * field, and readContent then skips any child elements up to the element's own end tag. write
 * emits only the attributes whose fields differ from the not-set markers assigned in
 * resetDefaults. The three nested abstract classes add nothing to ElementBase; ColorScale creates
 * anonymous instances of two of them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.engine.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.engine.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.NumberUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlWriter;

public class Color2 extends FormElementBase {
    /**
     * Three-state flag: -1 means absent, 1 is written as "1", and any other value is written as
     * "0".
     */
    private byte auto;
    private long indexed;
    private long rgb;
    private long theme;
    /**
     * Zero doubles as the default, so a tint parsed as 0.0 is not written back.
     */
    private double tint;

    private static final NameIndex ATTRIBUTES = new NameIndex("auto", "indexed", "rgb", "theme", "tint");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 15 closes this element; node type 1 is a child element, which is skipped.
        boolean outerLoop = false;
        // outerLoop stays true only right after reader.skip(), which has already advanced the
        // reader, so the next node is checked without another read().
        while (outerLoop && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                return;
            }

            outerLoop = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        outerLoop = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not color attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    auto = parseBoolean(reader.getValue());
                    break;
                case 1:
                    indexed = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 2:
                    rgb = NumberUtil.parse(reader.getValue(), 515);
                    break;
                case 3:
                    theme = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 4:
                    tint = parseDouble(reader.getValue());
                    break;
            }
        }

        // Puts the reader back on the element so readContent's isEmptyElement check tests the
        // element, not its last attribute.
        reader.moveToElement();
    }

    public Color2(XmlReader reader) {
        readElement(reader);
    }

    public Color2() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // -1 and 0xFFFFFFFF mark values that are not set
        auto = -1;
        indexed = 4294967295L;
        rgb = 4294967295L;
        theme = 4294967295L;
        tint = 0.0;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String tagPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(tagPrefix, tagName, null);
        if (auto != -1) {
            writer.writeAttributeString("auto", auto == 1 ? "1" : "0");
        }
        if (BitOps.castLong(Long.valueOf(indexed), 10) != BitOps.castLong(Long.valueOf(4294967295L), 10)) {
            writer.writeAttributeString("indexed", ValueConverter.formatLong(indexed));
        }
        // A stored rgb equal to the sentinel 0xFFFFFFFF is treated as not set, so it is never
        // written.
        if (BitOps.castLong(Long.valueOf(rgb), 10) != BitOps.castLong(Long.valueOf(4294967295L), 10)) {
            // Masking with 0xffffffffL keeps only the low 32 bits of the value being masked, so
            // 0x1FF0000FF would be reduced to 0xFF0000FF before formatting with the "X8" pattern.
            writer.writeAttributeString("rgb", NumberUtil.format(BitOps.castLong(BitOps.castLong(rgb, 10) & 0xffffffffL, 10), "X8"));
        }
        if (BitOps.castLong(Long.valueOf(theme), 10) != BitOps.castLong(Long.valueOf(4294967295L), 10)) {
            writer.writeAttributeString("theme", ValueConverter.formatLong(theme));
        }
        if (tint != 0.0) {
            writer.writeAttributeString("tint", ValueConverter.formatDouble(tint));
        }
        writer.writeEndElement();
    }

    public static abstract class ColorBase extends ElementBase {
    }

    public static abstract class ColorBaseAlt extends ElementBase {
    }

    public static abstract class ColorBaseAlt2 extends ElementBase {
    }
}
