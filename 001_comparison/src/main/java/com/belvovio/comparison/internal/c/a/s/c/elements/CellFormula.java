/*
 * Holds one formula element read from XML attributes and text, and writes it back, leaving out
 * attributes that still hold their defaults. The reader constructor first resets the defaults,
 * then fills fields from recognised attributes, then reads the element's text as the formula. The
 * no-argument constructor only resets the defaults. writeElement emits the attributes in a fixed
 * order and then the formula text, so a type, flag or shared index that was read at its default
 * value is not written again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CellFormula extends OdfElementBase
{
    public CellFormula(XmlReader reader)
    {
        // Defaults must be set before parsing, because the handler only overwrites fields for
        // attributes that are present; a missing "si" keeps the unset marker and a missing boolean
        // stays false.
        resetDefaults();
        parseAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                // The case numbers are positions in ATTRIBUTE_NAMES, so reordering that list
                // changes which field each attribute fills; a name that maps to no case falls
                // through to false.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        formulaType = FormulaType.parse(attributeValue);
                        return true;
                    case 1:
                        alwaysCalculateArray = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 2:
                        reference = attributeValue;
                        return true;
                    case 3:
                        dataTable2D = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 4:
                        dataTableRow = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 5:
                        inputCell1Deleted = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 6:
                        inputCell2Deleted = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 7:
                        inputCell1 = attributeValue;
                        return true;
                    case 8:
                        inputCell2 = attributeValue;
                        return true;
                    case 9:
                        calculateCell = ValueConverter.parseBoolean(attributeValue);
                        return true;
                    case 10:
                        // The shared index is kept in a long, and writeElement later compares only
                        // its low 32 bits with the unset marker.
                        sharedIndex = parseUnsignedLong(attributeValue);
                        return true;
                    case 11:
                        assignBorder = ValueConverter.parseBoolean(attributeValue);
                        return true;
                }

                return false;
            }
        });

        // A self-closing element has no text, so formulaText stays null in that case.
        if (reader.isEmpty())
        {
            return;
        }

        // The reader is moved off the start element before readValue is called for the formula
        // text.
        reader.advance();
        formulaText = reader.readValue();
    }

    public CellFormula()
    {
        resetDefaults();
    }

    /**
     * Only fields with non-null defaults are reset here; reference, inputCell1 and inputCell2 stay
     * null, which writeElement treats as absent, and formulaText also stays null.
     */
    private void resetDefaults()
    {
        formulaType = DEFAULT_TYPE;
        alwaysCalculateArray = false;
        dataTable2D = false;
        dataTableRow = false;
        inputCell1Deleted = false;
        inputCell2Deleted = false;
        calculateCell = false;
        // 0xFFFFFFFF means no shared index is set
        sharedIndex = 4294967295L;
        assignBorder = false;
    }

    private int formulaType;
    private boolean alwaysCalculateArray;
    private String reference;
    private boolean dataTable2D;
    private boolean dataTableRow;
    private boolean inputCell1Deleted;
    private boolean inputCell2Deleted;
    private String inputCell1;
    private String inputCell2;
    private boolean calculateCell;
    private long sharedIndex;
    private boolean assignBorder;
    private String formulaText;

    /**
     * Computed once when the class loads; writeElement compares formulaType against it to decide
     * whether to emit "t".
     */
    public static final int DEFAULT_TYPE = FormulaType.parse("normal");
    /**
     * The order must match the case numbers in the reader constructor, where "t" is 0 and "bx" is
     * 11.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("t", "aca", "ref", "dt2D", "dtr", "del1", "del2", "r1", "r2", "ca", "si", "bx");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Attributes are written in the same order as ATTRIBUTE_NAMES, and each is written only
        // when it differs from its default or is non-null.
        if (formulaType != DEFAULT_TYPE)
        {
            writer.writeAttribute("t", FormulaType.format(formulaType));
        }

        if (alwaysCalculateArray)
        {
            // Inside this branch the flag is true, so the value written is always "1"; the same
            // holds for every boolean below, and false flags are left out rather than written as
            // "0".
            writer.writeAttribute("aca", alwaysCalculateArray ? "1" : "0");
        }

        if (reference != null)
        {
            writer.writeAttribute("ref", reference);
        }

        if (dataTable2D)
        {
            writer.writeAttribute("dt2D", dataTable2D ? "1" : "0");
        }

        if (dataTableRow)
        {
            writer.writeAttribute("dtr", dataTableRow ? "1" : "0");
        }

        if (inputCell1Deleted)
        {
            writer.writeAttribute("del1", inputCell1Deleted ? "1" : "0");
        }

        if (inputCell2Deleted)
        {
            writer.writeAttribute("del2", inputCell2Deleted ? "1" : "0");
        }

        if (inputCell1 != null)
        {
            writer.writeAttribute("r1", inputCell1);
        }

        if (inputCell2 != null)
        {
            writer.writeAttribute("r2", inputCell2);
        }

        if (calculateCell)
        {
            writer.writeAttribute("ca", calculateCell ? "1" : "0");
        }

        // Only the low 32 bits are compared with the unset marker. A sharedIndex of 3 gives 3 and
        // writes "si", while 4294967295, or any value with those 32 bits all set, writes nothing.
        if ((sharedIndex & 0xffffffffL) != 4294967295L)
        {
            writer.writeAttribute("si", ValueConverter.formatUnsignedLong(sharedIndex));
        }

        if (assignBorder)
        {
            writer.writeAttribute("bx", assignBorder ? "1" : "0");
        }

        // The formula text is written after all attributes, as the element's content.
        writer.writeText(formulaText);
        writer.writeEndElement();
    }

    public final int getFormulaType()
    {
        return formulaType;
    }

    /**
     * Setting DEFAULT_TYPE makes writeElement leave out "t".
     */
    public final void setFormulaType(int value)
    {
        formulaType = value;
    }

    public final String getReference()
    {
        return reference;
    }

    public final void setReference(String value)
    {
        reference = value;
    }

    public final boolean getCalculateCell()
    {
        return calculateCell;
    }

    public final void setCalculateCell(boolean value)
    {
        calculateCell = value;
    }

    public final long getSharedIndex()
    {
        return sharedIndex;
    }

    /**
     * A value whose low 32 bits are all ones is treated as unset by writeElement and produces no
     * "si".
     */
    public final void setSharedIndex(long value)
    {
        sharedIndex = value;
    }

    public final String getFormulaText()
    {
        return formulaText;
    }

    public final void setFormulaText(String value)
    {
        formulaText = value;
    }
}
