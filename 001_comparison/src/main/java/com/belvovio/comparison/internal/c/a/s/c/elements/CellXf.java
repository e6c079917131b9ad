/*
 * Holds one cell-format record: five unsigned ids, two plain flags, six tri-state apply flags and
 * three optional child elements. It is read from an XmlReader and written back through an
 * XmlWriter. Both constructors start from initDefaults, so any attribute missing from the input
 * keeps a sentinel value. writeElement then emits only attributes that differ from their sentinel,
 * so a read-then-write round trip reproduces just the attributes that were present. One NameIndex
 * table serves attribute lookup with indices 0 to 12 and child-element lookup with 13 to 15, so
 * its order must match both switch statements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumericConverter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Defines a single XF (extended formatting) object for a portion of a workbook.</para>
*/
public class CellXf extends OdfElementBase
{
    /**
     * After initDefaults this holds 4294967295, which writeElement treats as unset and does not
     * write. fontId, fillId, borderId and xfId follow the same convention.
     */
    private long numFmtId;

    public final long getNumFmtId()
    {
        return this.numFmtId;
    }

    public final void setNumFmtId(long value)
    {
        this.numFmtId = value;
    }

    private long fontId;

    public final long getFontId()
    {
        return this.fontId;
    }

    public final void setFontId(long value)
    {
        this.fontId = value;
    }

    private long fillId;

    public final long getFillId()
    {
        return this.fillId;
    }

    public final void setFillId(long value)
    {
        this.fillId = value;
    }

    private long borderId;

    public final long getBorderId()
    {
        return this.borderId;
    }

    public final void setBorderId(long value)
    {
        this.borderId = value;
    }

    private long xfId;

    public final long getXfId()
    {
        return this.xfId;
    }

    public final void setXfId(long value)
    {
        this.xfId = value;
    }

    /**
     * Unlike the apply bytes, this is a plain boolean where false is both the default and the
     * unwritten state. An explicit quotePrefix="0" in the input therefore comes out the same as a
     * missing attribute.
     */
    private boolean quotePrefix;

    public final boolean isQuotePrefix()
    {
        return this.quotePrefix;
    }

    public final void setQuotePrefix(boolean value)
    {
        this.quotePrefix = value;
    }

    private boolean pivotButton;

    public final boolean isPivotButton()
    {
        return this.pivotButton;
    }

    public final void setPivotButton(boolean value)
    {
        this.pivotButton = value;
    }

    /**
     * This is a tri-state byte. -1 means absent and is not written, 1 is written as "1", and any
     * other value, including 0, is written as "0". The other apply fields use the same scheme.
     */
    private byte applyNumberFormat;

    public final byte getApplyNumberFormat()
    {
        return this.applyNumberFormat;
    }

    public final void setApplyNumberFormat(byte value)
    {
        this.applyNumberFormat = value;
    }

    private byte applyFont;

    public final byte getApplyFont()
    {
        return this.applyFont;
    }

    public final void setApplyFont(byte value)
    {
        this.applyFont = value;
    }

    private byte applyFill;

    public final byte getApplyFill()
    {
        return this.applyFill;
    }

    public final void setApplyFill(byte value)
    {
        this.applyFill = value;
    }

    private byte applyBorder;

    public final byte getApplyBorder()
    {
        return this.applyBorder;
    }

    public final void setApplyBorder(byte value)
    {
        this.applyBorder = value;
    }

    private byte applyAlignment;

    public final byte getApplyAlignment()
    {
        return this.applyAlignment;
    }

    public final void setApplyAlignment(byte value)
    {
        this.applyAlignment = value;
    }

    private byte applyProtection;

    public final byte getApplyProtection()
    {
        return this.applyProtection;
    }

    public final void setApplyProtection(byte value)
    {
        this.applyProtection = value;
    }

    private CellAlignment alignment;

    public final CellAlignment getAlignment()
    {
        return this.alignment;
    }

    public final void setAlignment(CellAlignment value)
    {
        this.alignment = value;
    }

    private LockingProperties protection;

    public final LockingProperties getProtection()
    {
        return this.protection;
    }

    public final void setProtection(LockingProperties value)
    {
        this.protection = value;
    }

    private ExtensionList3 extLst;

    public final ExtensionList3 getExtLst()
    {
        return this.extLst;
    }

    public final void setExtLst(ExtensionList3 value)
    {
        this.extLst = value;
    }

    /**
     * Positions 0-12 are attribute names matched by the attribute handler, and positions 13-15 are
     * child element names matched by the child handler. Inserting or reordering entries shifts
     * which case in each switch fires.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("numFmtId", "fontId", "fillId", "borderId", "xfId", "quotePrefix", "pivotButton", "applyNumberFormat", "applyFont", "applyFill", "applyBorder", "applyAlignment", "applyProtection", "alignment", "protection", "extLst");
    public CellXf(final XmlReader reader)
    {
        // Defaults must be set before parsing so that missing attributes keep their sentinels.
        // Otherwise they would keep Java's zero, and 0 differs from 4294967295, so writeElement
        // would emit it as a real id.
        this.initDefaults();
        // Each recognised attribute sets its field and returns true. Any name outside indices 0-12
        // falls through to return false, which reports it as unhandled to parseAttributes.
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        // The id is parsed as an unsigned value into a long so that the whole
                        // unsigned 32-bit range fits. An input of exactly 4294967295 therefore
                        // reads back as unset.
                        CellXf.this.numFmtId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        CellXf.this.fontId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 2:
                        CellXf.this.fillId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 3:
                        CellXf.this.borderId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 4:
                        CellXf.this.xfId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        CellXf.this.quotePrefix = NumericConverter.parseBool(value);
                        return true;
                    case 6:
                        CellXf.this.pivotButton = NumericConverter.parseBool(value);
                        return true;
                    case 7:
                        CellXf.this.applyNumberFormat = OdfElementBase.parseBoolean(value);
                        return true;
                    case 8:
                        CellXf.this.applyFont = OdfElementBase.parseBoolean(value);
                        return true;
                    case 9:
                        CellXf.this.applyFill = OdfElementBase.parseBoolean(value);
                        return true;
                    case 10:
                        CellXf.this.applyBorder = OdfElementBase.parseBoolean(value);
                        return true;
                    case 11:
                        CellXf.this.applyAlignment = OdfElementBase.parseBoolean(value);
                        return true;
                    case 12:
                        CellXf.this.applyProtection = OdfElementBase.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // Only indices 13-15 are accepted here, so a name that is an attribute in the table
        // returns false when it appears as an element. A repeated child replaces the earlier one.
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 13:
                        CellXf.this.alignment = new CellAlignment(reader);
                        break;
                    case 14:
                        CellXf.this.protection = new LockingProperties(reader);
                        break;
                    case 15:
                        CellXf.this.extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty record with every id unset and every apply flag absent. writeElement emits a
     * bare element until setters are called.
     */
    public CellXf()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        // 4294967295 (unsigned 32-bit max) and -1 mark "not set"; such attributes are not written
        this.numFmtId = 4294967295L;
        this.fontId = 4294967295L;
        this.fillId = 4294967295L;
        this.borderId = 4294967295L;
        this.xfId = 4294967295L;
        this.quotePrefix = false;
        this.pivotButton = false;
        this.applyNumberFormat = -1;
        this.applyFont = -1;
        this.applyFill = -1;
        this.applyBorder = -1;
        this.applyAlignment = -1;
        this.applyProtection = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Attributes are written first in table order, then the alignment, protection and extLst
        // children. The children always use the ssml prefix, whatever prefix is passed for this
        // element.
        writer.startElement(prefix, name, null);
        // Masking with 0xffffffff compares only the low 32 bits. A value of -1L passed to
        // setNumFmtId is therefore also treated as unset, since -1L & 0xffffffff = 4294967295.
        // Written values are formatted as unsigned ints.
        if ((this.numFmtId & 0xffffffffl) != 4294967295L)
        {
            writer.writeAttribute("numFmtId", NumericConverter.formatUnsignedInt(this.numFmtId));
        }
        if ((this.fontId & 0xffffffffl) != 4294967295L)
        {
            writer.writeAttribute("fontId", NumericConverter.formatUnsignedInt(this.fontId));
        }
        if ((this.fillId & 0xffffffffl) != 4294967295L)
        {
            writer.writeAttribute("fillId", NumericConverter.formatUnsignedInt(this.fillId));
        }
        if ((this.borderId & 0xffffffffl) != 4294967295L)
        {
            writer.writeAttribute("borderId", NumericConverter.formatUnsignedInt(this.borderId));
        }
        if ((this.xfId & 0xffffffffl) != 4294967295L)
        {
            writer.writeAttribute("xfId", NumericConverter.formatUnsignedInt(this.xfId));
        }
        // The attribute is written only when the flag is true, so the ternary inside always yields
        // "1" here; pivotButton below works the same way.
        if (this.quotePrefix)
        {
            writer.writeAttribute("quotePrefix", this.quotePrefix ? "1" : "0");
        }
        if (this.pivotButton)
        {
            writer.writeAttribute("pivotButton", this.pivotButton ? "1" : "0");
        }
        // For example, applyNumberFormat = 1 writes "1", 0 writes "0" and -1 writes nothing.
        if (this.applyNumberFormat != -1)
        {
            writer.writeAttribute("applyNumberFormat", (this.applyNumberFormat == 1) ? "1" : "0");
        }
        if (this.applyFont != -1)
        {
            writer.writeAttribute("applyFont", (this.applyFont == 1) ? "1" : "0");
        }
        if (this.applyFill != -1)
        {
            writer.writeAttribute("applyFill", (this.applyFill == 1) ? "1" : "0");
        }
        if (this.applyBorder != -1)
        {
            writer.writeAttribute("applyBorder", (this.applyBorder == 1) ? "1" : "0");
        }
        if (this.applyAlignment != -1)
        {
            writer.writeAttribute("applyAlignment", (this.applyAlignment == 1) ? "1" : "0");
        }
        if (this.applyProtection != -1)
        {
            writer.writeAttribute("applyProtection", (this.applyProtection == 1) ? "1" : "0");
        }
        if (this.alignment != null)
        {
            this.alignment.writeElement("ssml", writer, "alignment");
        }
        if (this.protection != null)
        {
            this.protection.writeElement("ssml", writer, "protection");
        }
        if (this.extLst != null)
        {
            this.extLst.writeElement("ssml", writer, "extLst");
        }
        writer.endElement();
    }
}
