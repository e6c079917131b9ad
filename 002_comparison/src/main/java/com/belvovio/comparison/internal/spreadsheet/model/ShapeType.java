/*
 * Holds the attributes of one shape template element read from XML and writes them back. The
 * reader-taking constructor goes through the inherited readElement to readContent, which reads
 * attributes via readAttributes and then steps past every child node, as no child name is handled.
 * Attribute names map to fields through the names index. Eight flag attributes and the connection
 * kind are stored as int codes, the rest as raw text. write emits them in index order and skips
 * any still unset (null or 0), and a few setters let other code change codes before writing.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlReader;

/**
 * Shape template element.
 */
public class ShapeType extends FormElementBase
{

    /**
     * Text fields keep the attribute text as read; null marks absence and leaves the attribute out
     * of write.
     */
    private java.lang.String id;
    private java.lang.String v;
    private java.lang.String limo;
    private java.lang.String textBoxRect;
    /**
     * fillOk through insetPenOk hold BoolFlagCodec codes; 0 is the unset value.
     */
    private int fillOk;
    private int strokeOk;
    private int shadowOk;
    private int arrowOk;
    private int gradientShapeOk;
    private int textPathOk;
    private int insetPenOk;
    /**
     * Holds a ConnectType code for 'o:connecttype'; 0 is the unset value.
     */
    private int connectType;
    private java.lang.String connectLocs;
    private java.lang.String connectAngles;
    /**
     * Coded with BoolFlag, not BoolFlagCodec, on both read and write.
     */
    private int extrusionOk;
    /**
     * List position is the case label in readAttributes: 'gradientshapeok' at 8 sets
     * gradientShapeOk, and 'o:connecttype' at 11 sets connectType. Adding or moving a name shifts
     * every later position, so the matching cases must be renumbered.
     */
    private static final NameIndex names = new NameIndex("id",
            "v",
            "limo",
            "textboxrect",
            "fillok",
            "strokeok",
            "shadowok",
            "arrowok",
            "gradientshapeok",
            "textpathok",
            "insetpenok",
            "o:connecttype",
            "o:connectlocs",
            "o:connectangles",
            "o:extrusionok"
    );

    /**
     * Read element content from the specified reader.
     *
     * @param reader
     *            XmlReader;
     */
    @Override
    protected void readContent(XmlReader reader)
    {
        String elementName;

        // Saved so the loop can recognise this element's closing node.
        elementName = reader.getName();
        // Attributes are read before the empty check, so a self-closing template still keeps them.
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // skip lets the loop carry on over a non-start node just after a child was passed over; an
        // end element stops it.
        boolean skip = false;
        // after a skipped element the reader already stands on the next node
        while (skip && !reader.isEndElement() || reader.isStartElement())
        {
            // A node of event type 15 carrying this element's own name finishes the walk.
            if (reader.getEventType() == 15 && StringUtil.namesEqual(reader.getName(), elementName))
            {
                break;
            }
            skip = false;
            // Only event type 1 nodes reach the name switch. It has no cases, so each one lands in
            // default.
            if (reader.getEventType() == 1)
            {
                switch (names.indexOf(reader.getName()))
                {
                    default:
                    {
                        // The child is not parsed. next() advances the reader, and skip keeps the
                        // loop going for whatever node follows.
                        reader.next();
                        skip = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // If an attribute name is duplicated, the last value read is kept.
        while (reader.hasNextAttribute())
        {
            // Namespace declarations with the xmlns prefix are skipped.
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                continue;
            }
            // Example: 'limo' is at index 2, so case 2 stores its text in limo.
            switch (names.indexOf(getAttributeName(reader)))
            {
                case 0:
                {
                    this.id = reader.getAttributeValue();
                    break;
                }

                case 1:
                {
                    this.v = reader.getAttributeValue();
                    break;
                }

                case 2:
                {
                    this.limo = reader.getAttributeValue();
                    break;
                }

                case 3:
                {
                    this.textBoxRect = reader.getAttributeValue();
                    break;
                }

                case 4:
                {
                    // Parsed with BoolFlagCodec; write formats the value with the same codec.
                    this.fillOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 5:
                {
                    this.strokeOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 6:
                {
                    this.shadowOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 7:
                {
                    this.arrowOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 8:
                {
                    this.gradientShapeOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 9:
                {
                    this.textPathOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 10:
                {
                    this.insetPenOk = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 11:
                {
                    // Converted with ConnectType; a result of 0 is treated as unset by write.
                    this.connectType = ConnectType.parseValue(reader.getAttributeValue());
                    break;
                }

                case 12:
                {
                    this.connectLocs = reader.getAttributeValue();
                    break;
                }

                case 13:
                {
                    this.connectAngles = reader.getAttributeValue();
                    break;
                }

                case 14:
                {
                    // BoolFlag is used here, as it is in write.
                    this.extrusionOk = BoolFlag.parseValue(reader.getAttributeValue());
                    break;
                }

                // Names not in the index are dropped without error.
                default:
                {
                    continue;
                }
            }
        }
        // Closes the attribute pass once every attribute has been visited.
        reader.closeAttributes();
    }

    /**
     * Create a new ShapeType from parsing the inner text of the given
     * element reader, assuming the reader has just read the opening tag
     * (StartElement) of this element and will read until the matching
     * ending tag (EndElement) is matched.
     *
     * @param reader
     *            XmlReader;
     */
    public ShapeType(XmlReader reader)
    {
        readElement(reader);
    }

    /**
     * Create a new ShapeType with default values.
     */
    public ShapeType()
    {
        init();
    }

    /**
     * Resets every int code to 0, the value write treats as absent; the text fields are not
     * touched.
     */
    @Override
    protected void resetDefaults()
    {
        this.fillOk = 0;
        this.strokeOk = 0;
        this.shadowOk = 0;
        this.arrowOk = 0;
        this.gradientShapeOk = 0;
        this.textPathOk = 0;
        this.insetPenOk = 0;
        this.connectType = 0;
        this.extrusionOk = 0;
    }

    /**
     * Templates keep no child objects or links, so this hook and initLinks are empty.
     */
    @Override
    protected void initChildren()
    {
        return;
    }


    @Override
    protected void initLinks()
    {
        return;
    }

    /**
     * Write element content to the specified writer.
     *
     * @param def
     *            String - prefix of the Tag namespace;
     * @param writer
     *            XmlWriter;
     * @param name
     *            String;
     */
    @Override
    public void write(String def, com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlWriter writer, String name)
    {
        // Attributes are written in index order under the prefix and name given by the caller.
        writer.writeStartElement(def, name, null);
        if (this.id != null)
            writer.writeAttribute("id", this.id);
        if (this.v != null)
            writer.writeAttribute("v", this.v);
        if (this.limo != null)
            writer.writeAttribute("limo", this.limo);
        if (this.textBoxRect != null)
            writer.writeAttribute("textboxrect", this.textBoxRect);
        // Flags with code 0 are left out.
        if (this.fillOk != 0)
            writer.writeAttribute("fillok", BoolFlagCodec.formatValue(this.fillOk));
        if (this.strokeOk != 0)
            writer.writeAttribute("strokeok", BoolFlagCodec.formatValue(this.strokeOk));
        if (this.shadowOk != 0)
            writer.writeAttribute("shadowok", BoolFlagCodec.formatValue(this.shadowOk));
        if (this.arrowOk != 0)
            writer.writeAttribute("arrowok", BoolFlagCodec.formatValue(this.arrowOk));
        if (this.gradientShapeOk != 0)
            writer.writeAttribute("gradientshapeok", BoolFlagCodec.formatValue(this.gradientShapeOk));
        if (this.textPathOk != 0)
            writer.writeAttribute("textpathok", BoolFlagCodec.formatValue(this.textPathOk));
        if (this.insetPenOk != 0)
            writer.writeAttribute("insetpenok", BoolFlagCodec.formatValue(this.insetPenOk));
        // The ConnectType code is turned back into its name only when it is nonzero.
        if (this.connectType != 0)
            writer.writeAttribute("o:connecttype", ConnectType.formatValue(this.connectType));
        if (this.connectLocs != null)
            writer.writeAttribute("o:connectlocs", this.connectLocs);
        if (this.connectAngles != null)
            writer.writeAttribute("o:connectangles", this.connectAngles);
        if (this.extrusionOk != 0)
            writer.writeAttribute("o:extrusionok", BoolFlag.formatValue(this.extrusionOk));
        writer.writeEndElement();
    }


    /**
     * Returns the raw 'limo' text, or null when the attribute was absent.
     */
    public java.lang.String getLimo()
    {
        return this.limo;
    }


    /**
     * Takes a BoolFlagCodec code; 0 removes gradientshapeok from the next write. The value is not
     * range-checked.
     */
    public void setGradientShapeOk(int value)
    {
        this.gradientShapeOk = value;
    }


    /**
     * Expects a ConnectType code; 0 leaves o:connecttype out of the next write.
     */
    public void setConnectType(int value)
    {
        this.connectType = value;
    }


    /**
     * Expects a BoolFlag code, not a BoolFlagCodec one; 0 leaves o:extrusionok out of the next
     * write.
     */
    public void setExtrusionOk(int value)
    {
        this.extrusionOk = value;
    }
}
