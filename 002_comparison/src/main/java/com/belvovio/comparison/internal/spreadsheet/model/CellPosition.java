/*
 * Holds a cell anchor read from an XML element: integer row and col, plus two offsets kept in
 * memory as points. Reading goes through parseAttributes first, which fills all four fields from
 * attributes. A loop then skips every child element until the matching end tag. write emits the
 * same four attributes and turns the offsets back into EMU.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class CellPosition extends FormElementBase
{
    private int row;
    private int col;
    /**
     * rowOffset and colOffset hold points, not EMU; resetDefaults sets them to NaN, while row and
     * col keep Java's default of 0.
     */
    private double rowOffset;
    private double colOffset;

    @Override
    protected void read(XmlReader reader)
    {
        String startName = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // done is set after reader.skip(), which already leaves the reader on the next node; the
        // loop then tests that node without calling read() again, so no sibling is lost.
        boolean done = false;
        while ((done && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // 15: end element
            if (type == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
            {
                break;
            }

            done = false;
            // 1: start element
            if (type == 1)
            {
                // No child element is recognised here: CHILD_NAMES lists only attribute names, and
                // the switch has only a default, so every child is skipped whole.
                switch (com.belvovio.comparison.internal.spreadsheet.model.CellPosition.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // offsets are stored in EMUs, 12700 EMU per point
            switch (com.belvovio.comparison.internal.spreadsheet.model.CellPosition.CHILD_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    row = ValueConverter.parseInt(reader.getValue());
                    continue;
                case 1:
                    col = ValueConverter.parseInt(reader.getValue());
                    continue;
                case 2:
                    // The 12700.0 literal makes this a floating-point division, so 6350 EMU gives
                    // 0.5 points rather than 0.
                    rowOffset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 3:
                    colOffset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
            }
        }

        // Moving back to the element after the attribute scan lets read() run its isEmptyElement
        // test on the element itself rather than on its last attribute.
        reader.moveToElement();
    }

    public CellPosition(XmlReader reader)
    {
        load(reader);
    }

    public CellPosition()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        rowOffset = Double.NaN;
        colOffset = Double.NaN;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttributeString("row", ValueConverter.formatInt(row));
        writer.writeAttributeString("col", ValueConverter.formatInt(col));
        // The offset is scaled back to EMU and rounded before narrowing, so 0.5 points becomes
        // 6350.
        writer.writeAttributeString("rowOffset", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(rowOffset * 12700), 14)));
        writer.writeAttributeString("colOffset", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(colOffset * 12700), 14)));
        writer.writeEndElement();
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("row", "col", "rowOffset", "colOffset");
}
