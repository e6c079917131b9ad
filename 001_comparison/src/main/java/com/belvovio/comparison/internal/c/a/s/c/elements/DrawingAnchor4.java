/*
 * Reads and writes a cell anchor made of a column, a row and an offset within each, all given as
 * child elements. Offsets are converted from EMUs to points on reading and back on writing, so
 * values that are whole EMUs round-trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class DrawingAnchor4 extends OdfElementBase {

    /**
     * Column and row indexes default to 0 when their child element is absent.
     */
    private long col;
    private double colOff;
    private long row;
    private double rowOff;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("col", "colOff", "row", "rowOff");

    public DrawingAnchor4(final XmlReader reader) {

        // Defaults are set before parsing so that a missing offset child leaves NaN instead of 0.
        initDefaults();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {

                // offsets are read in EMUs and kept in points (12700 EMUs per point)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each value is the text inside the child element, so the reader first
                        // moves onto that text before getValue is called.
                        reader.read();
                        DrawingAnchor4.this.col = parseUnsignedLong(reader.getValue());
                        break;
                    case 1:
                        reader.read();
                        DrawingAnchor4.this.colOff = XmlConvert.parseDouble(reader.getValue()) / 12700.0D;
                        break;
                    case 2:
                        reader.read();
                        DrawingAnchor4.this.row = parseUnsignedLong(reader.getValue());
                        break;
                    case 3:
                        reader.read();
                        DrawingAnchor4.this.rowOff = XmlConvert.parseDouble(reader.getValue()) / 12700.0D;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DrawingAnchor4() {
        initDefaults();
    }

    /**
     * NaN marks an offset that was never read, which keeps it apart from a real offset of 0.
     */
    private void initDefaults() {
        this.colOff = Double.NaN;
        this.rowOff = Double.NaN;
    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        writeText("xdr", writer, "col", XmlConvert.formatLong(col), false);
        // Offsets are turned back into EMUs and rounded, so a colOff of 2.0 points becomes 25400;
        // all four children are always written under the xdr prefix.
        writeText("xdr", writer, "colOff", XmlConvert.formatDouble(MathUtil.round(colOff * 12700.0D)), false);
        writeText("xdr", writer, "row", XmlConvert.formatLong(row), false);
        writeText("xdr", writer, "rowOff", XmlConvert.formatDouble(MathUtil.round(rowOff * 12700.0D)), false);

        writer.writeEndElement();
    }

    public final long getCol() {
        return col;
    }

    public final double getColOff() {
        return colOff;
    }

    public final long getRow() {
        return row;
    }

    public final double getRowOff() {
        return rowOff;
    }

}
