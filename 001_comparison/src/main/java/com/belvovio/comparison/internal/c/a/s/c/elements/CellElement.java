/*
 * Holds one spreadsheet cell as read from or written to XML: six attributes (r, s, t, cm, vm, ph)
 * and up to four children (f, v, is, extLst). The reader constructor sets defaults first, then
 * fills attributes and children by looking each local name up in one shared name table.
 * writeElement emits them back in a fixed order and leaves out attributes that are still at their
 * defaults. The setters let a cell built with the no-arg constructor be written the same way.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlValueConverter;

public class CellElement extends OdfElementBase
{
    private String r;
    /**
     * s, cm and vm are kept as longs, but only their low 32 bits decide whether writeElement emits
     * them.
     */
    private long s;
    private byte t;
    private long cm;
    private long vm;
    private boolean ph;

    private CellFormula formula;
    private String v;
    private PhoneticText phoneticText;
    private ExtensionList3 extLst;

    public final static byte DEFAULT_TYPE = CellTypes.fromName("n");

    /**
     * Attribute names sit at indexes 0-5 and child names at 6-9, and both switch statements in the
     * constructor match on these indexes, so inserting or reordering a name shifts every case
     * after it.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "r",
            "s",
            "t",
            "cm",
            "vm",
            "ph",
            "f",
            "v",
            "is",
            "extLst");

    public CellElement(final XmlReader reader)
    {
        // Defaults go in before parsing so attributes missing from the XML keep them; r has no
        // default and stays null.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(localName))
                {
                    case 0:
                        r = value;
                        return true;
                    case 1:
                        s = parseUnsignedLong(value);
                        return true;
                    case 2:
                        t = CellTypes.fromName(value);
                        return true;
                    case 3:
                        cm = parseUnsignedLong(value);
                        return true;
                    case 4:
                        vm = parseUnsignedLong(value);
                        return true;
                    case 5:
                        ph = XmlValueConverter.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // A child with the same name as an earlier one replaces it, since each case
                // assigns a single field.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 6:
                        formula = new CellFormula(reader);
                        break;
                    case 7:
                        v = reader.readString();
                        // For an empty element the loop is skipped and v keeps whatever the first
                        // readString returned.
                        if (reader.isEmptyElement()) break;
                        // append the text of further nodes until node type 15 is reached
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            v = StringUtil.concat(v, reader.readString());
                        }
                        break;
                    case 8:
                        phoneticText = new PhoneticText(reader);
                        break;
                    case 9:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CellElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        s = 0;
        t = DEFAULT_TYPE;
        cm = 0;
        vm = 0;
        ph = false;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);

        if (r != null)
        {
            writer.writeAttribute("r", r);
        }
        // Only the low 32 bits are tested: s = 5 is written as "5", while s = 0x100000000L masks
        // to 0 and is left out like the default 0; cm and vm below follow the same rule.
        if ((s & 0xFFFFFFFFL) != 0)
        {
            writer.writeAttribute("s", XmlValueConverter.formatLong(s));
        }
        // A type equal to the "n" default is omitted, and a reader gets the same default back when
        // the attribute is missing.
        if (t != DEFAULT_TYPE)
        {
            writer.writeAttribute("t", CellTypes.toName(t));
        }
        if ((cm & 0xFFFFFFFFL) != 0)
        {
            writer.writeAttribute("cm", XmlValueConverter.formatLong(cm));
        }
        if ((vm & 0xFFFFFFFFL) != 0)
        {
            writer.writeAttribute("vm", XmlValueConverter.formatLong(vm));
        }
        // ph is written only when true, so the attribute value that comes out is always "1".
        if (ph)
        {
            writer.writeAttribute("ph", ph ? "1" : "0");
        }
        // Children are written in the order f, v, is, extLst, regardless of the order they were
        // read in.
        if (formula != null)
        {
            formula.writeElement("ssml", writer, "f");
        }
        if (v != null)
        {
            writeText("ssml", writer, "v", v, true);
        }
        if (phoneticText != null)
        {
            phoneticText.writeElement("ssml", writer, "is");
        }
        if (extLst != null)
        {
            extLst.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final void setFormula(CellFormula value)
    {
        this.formula = value;
    }

    public final String getR()
    {
        return r;
    }

    public final void setR(String value)
    {
        r = value;
    }

    public final long getS()
    {
        return s;
    }

    /**
     * Any long is accepted here; writeElement emits it only when its low 32 bits are non-zero.
     */
    public final void setS(long value)
    {
        s = value;
    }

    public final byte getT()
    {
        return t;
    }

    /**
     * Takes a code from CellTypes; a value equal to DEFAULT_TYPE is not written out.
     */
    public final void setT(byte value)
    {
        t = value;
    }

    public final CellFormula getFormula()
    {
        return formula;
    }

    public final String getV()
    {
        return v;
    }

    public final void setV(String value)
    {
        v = value;
    }
}
