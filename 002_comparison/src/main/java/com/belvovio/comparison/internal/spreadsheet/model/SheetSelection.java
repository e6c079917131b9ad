/*
 * Holds one sheet selection: its pane, the active cell, an active cell id and the selected ranges.
 * readAttributes reads these four attributes, and readContent skips any child element.
 * resetDefaults sets pane to the top-left code, activeCellId to 0 and sqref to A1. write compares
 * each field against those same values and emits only the attributes that differ. The active cell
 * has no default and is written only when it is non-null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

public class SheetSelection extends FormElementBase {
    private int pane;
    /**
     * The code of the topLeft literal in ViewCorner, computed once in the static block at the end
     * of the class. It is the reset value of pane and also the value write leaves out.
     */
    public static final int PANE_TOP_LEFT;
    private String activeCell;
    /**
     * Read through BitOps.toUnsigned with 11, but compared through BitOps.toUnsigned with 10 when
     * written.
     */
    private long activeCellId;
    /**
     * Kept as raw attribute text and reset to A1.
     */
    private String sqref;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                // No child element is recognised, so each one is skipped together with its
                // content.
                switch (attrNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Indexes 0 to 3 map to pane, activeCell, activeCellId and sqref in readAttributes.
     */
    private static final NameIndex attrNames = new NameIndex("pane", "activeCell", "activeCellId", "sqref");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeRawName())) {
                continue;
            }
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    // ViewCorner turns the literal into an integer code, and write uses the same
                    // mapping to turn it back.
                    this.pane = ViewCorner.parse(reader.getAttributeValue());
                    break;
                case 1:
                    this.activeCell = reader.getAttributeValue();
                    break;
                case 2:
                    // The attribute text is parsed to a long and then passed through
                    // BitOps.toUnsigned before it is stored.
                    this.activeCellId = BitOps.toUnsigned(ValueConverter.parseLongValue(reader.getAttributeValue()), 11);
                    break;
                case 3:
                    this.sqref = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SheetSelection(XmlReader reader) {
        this.readElement(reader);
    }

    public SheetSelection() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.pane = PANE_TOP_LEFT;
        this.activeCellId = 0L;
        // A1 is both the reset value and the value write omits, so a selection of just A1 writes
        // no sqref attribute.
        this.sqref = "A1";
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // Example: a pane read as topLeft equals PANE_TOP_LEFT and is left out, while any other
        // corner is formatted back through ViewCorner.
        if (this.pane != PANE_TOP_LEFT) {
            writer.writeAttribute("pane", ViewCorner.format(this.pane));
        }

        if (this.activeCell != null) {
            writer.writeAttribute("activeCell", this.activeCell);
        }

        // Both sides go through the same BitOps.toUnsigned call, so the attribute is written only
        // when the converted id differs from the converted 0.
        if (BitOps.toUnsigned(this.activeCellId, 10) != BitOps.toUnsigned(0L, 10)) {
            writer.writeAttribute("activeCellId", ValueConverter.formatLong(this.activeCellId));
        }

        if (!"A1".equals(this.sqref)) {
            writer.writeAttribute("sqref", this.sqref);
        }

        writer.writeEndElement();
    }

    public abstract static class Extension extends ElementBase {
    }

    public abstract static class Listener extends ElementBase {
    }

    public abstract static class Factory extends ElementBase {
    }

    static {
        // Runs once when the class loads, so PANE_TOP_LEFT is fixed before any instance resets or
        // writes.
        PANE_TOP_LEFT = ViewCorner.parse("topLeft");
    }
}
