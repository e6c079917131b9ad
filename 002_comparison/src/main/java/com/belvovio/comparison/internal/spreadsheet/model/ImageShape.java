/*
 * Holds the attributes of one image data element read from XML and writes them back. The
 * reader-taking constructor goes through the inherited readElement to readContent, which fills
 * fields via readAttributes and then steps over every child node, since no child name is handled.
 * Most attributes are kept as raw text; three flags are stored as int codes and two numeric
 * attributes as floats. write emits attributes in names-index order and omits any still unset:
 * null text, 0 codes or NaN floats.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlReader;

/**
 * Image data element.
 */
public class ImageShape extends FormElementBase
{

    /**
     * Text fields are stored exactly as read; null marks an absent attribute, and write skips it.
     */
    private java.lang.String id;
    private java.lang.String src;
    private java.lang.String cropLeft;
    private java.lang.String cropTop;
    private java.lang.String cropRight;
    private java.lang.String cropBottom;
    private java.lang.String gain;
    private java.lang.String blackLevel;
    private java.lang.String gamma;
    /**
     * grayScale and biLevel hold BoolFlagCodec codes; 0 is the unset value and is never written.
     */
    private int grayScale;
    private int biLevel;
    private java.lang.String chromaKey;
    private java.lang.String embossColor;
    private java.lang.String recolorTarget;
    private java.lang.String href;
    private java.lang.String altHref;
    private java.lang.String title;
    /**
     * oleId and movie use NaN, not 0, as their unset value, so a real 0 read from the file is
     * still written back.
     */
    private float oleId;
    /**
     * This flag is coded through BoolFlag, unlike grayScale and biLevel, which use BoolFlagCodec.
     * Read and write use the same codec for this field.
     */
    private int detectMouseClick;
    private float movie;
    /**
     * relationshipId, relationshipPict and relationshipHref hold the 'r:'-prefixed attributes;
     * relId holds 'o:relid'.
     */
    private java.lang.String relationshipId;
    private java.lang.String relationshipPict;
    private java.lang.String relationshipHref;
    private java.lang.String relId;
    /**
     * The position of each name is its case number in readAttributes. Prefixed names are matched
     * as whole strings, so 'o:href' at position 14 sets href. Position 20 ('o:relid') goes to
     * relId and positions 21 to 23 go to the three relationship fields, which is not the order the
     * fields are declared in. Keep the case labels in step with this list when editing it.
     */
    private static final NameIndex names = new NameIndex("id",
            "src",
            "cropleft",
            "croptop",
            "cropright",
            "cropbottom",
            "gain",
            "blacklevel",
            "gamma",
            "grayscale",
            "bilevel",
            "chromakey",
            "embosscolor",
            "recolortarget",
            "o:href",
            "o:althref",
            "o:title",
            "o:oleid",
            "o:detectmouseclick",
            "o:movie",
            "o:relid",
            "r:id",
            "r:pict",
            "r:href"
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

        // Kept so the loop can detect the node that closes this element.
        elementName = reader.getName();
        // Attributes are read first, so they are stored even when the element is self-closing.
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // skip lets the loop continue on a non-start node right after a child was passed over, and
        // stops it at an end element.
        boolean skip = false;
        // after a skipped element the reader already stands on the next node
        while (skip && !reader.isEndElement() || reader.isStartElement())
        {
            // A node of event type 15 carrying this element's name ends the walk.
            if (reader.getEventType() == 15 && StringUtil.namesEqual(reader.getName(), elementName))
            {
                break;
            }
            skip = false;
            // Names of event type 1 nodes are looked up, but the switch has no cases, so each one
            // falls through to default.
            if (reader.getEventType() == 1)
            {
                switch (names.indexOf(reader.getName()))
                {
                    default:
                    {
                        // The child is stepped past with next(), not parsed, so no nested content
                        // is kept in this object.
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
        // If an attribute name is repeated, the later value overwrites the earlier one.
        while (reader.hasNextAttribute())
        {
            // Namespace declarations with the xmlns prefix are not stored.
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                continue;
            }
            // Example: 'cropbottom' sits at index 5, so case 5 stores its text in cropBottom.
            switch (names.indexOf(getAttributeName(reader)))
            {
                case 0:
                {
                    this.id = reader.getAttributeValue();
                    break;
                }

                case 1:
                {
                    this.src = reader.getAttributeValue();
                    break;
                }

                case 2:
                {
                    this.cropLeft = reader.getAttributeValue();
                    break;
                }

                case 3:
                {
                    this.cropTop = reader.getAttributeValue();
                    break;
                }

                case 4:
                {
                    this.cropRight = reader.getAttributeValue();
                    break;
                }

                case 5:
                {
                    this.cropBottom = reader.getAttributeValue();
                    break;
                }

                case 6:
                {
                    this.gain = reader.getAttributeValue();
                    break;
                }

                case 7:
                {
                    this.blackLevel = reader.getAttributeValue();
                    break;
                }

                case 8:
                {
                    this.gamma = reader.getAttributeValue();
                    break;
                }

                case 9:
                {
                    // The text is turned into a BoolFlagCodec code, and write turns it back with
                    // the same codec.
                    this.grayScale = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 10:
                {
                    this.biLevel = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 11:
                {
                    this.chromaKey = reader.getAttributeValue();
                    break;
                }

                case 12:
                {
                    this.embossColor = reader.getAttributeValue();
                    break;
                }

                case 13:
                {
                    this.recolorTarget = reader.getAttributeValue();
                    break;
                }

                case 14:
                {
                    this.href = reader.getAttributeValue();
                    break;
                }

                case 15:
                {
                    this.altHref = reader.getAttributeValue();
                    break;
                }

                case 16:
                {
                    this.title = reader.getAttributeValue();
                    break;
                }

                case 17:
                {
                    // The double from parseDouble passes through BitOps.round with 14 as its
                    // second argument before it is stored in the float field. write formats it
                    // again with ValueConverter.formatFloat.
                    this.oleId = BitOps.round(parseDouble(reader.getAttributeValue()), 14);
                    break;
                }

                case 18:
                {
                    // BoolFlag is used here, not BoolFlagCodec, which matches the formatter used
                    // in write.
                    this.detectMouseClick = BoolFlag.parseValue(reader.getAttributeValue());
                    break;
                }

                case 19:
                {
                    this.movie = BitOps.round(parseDouble(reader.getAttributeValue()), 14);
                    break;
                }

                case 20:
                {
                    // Index 20 is 'o:relid', which feeds relId rather than one of the relationship
                    // fields.
                    this.relId = reader.getAttributeValue();
                    break;
                }

                case 21:
                {
                    this.relationshipId = reader.getAttributeValue();
                    break;
                }

                case 22:
                {
                    this.relationshipPict = reader.getAttributeValue();
                    break;
                }

                case 23:
                {
                    this.relationshipHref = reader.getAttributeValue();
                    break;
                }

                // Attribute names not in the index are ignored.
                default:
                {
                    continue;
                }
            }
        }
        // Runs once after the last attribute, whichever cases matched.
        reader.closeAttributes();
    }

    /**
     * Create a new ImageShape from parsing the inner text of the given
     * element reader, assuming the reader has just read the opening tag
     * (StartElement) of this element and will read until the matching
     * ending tag (EndElement) is matched.
     *
     * @param reader
     *            XmlReader;
     */
    public ImageShape(XmlReader reader)
    {
        // Field values come only from the attributes; readContent skips any child content.
        readElement(reader);
    }

    /**
     * Create a new ImageShape with default values.
     */
    public ImageShape()
    {
        init();
    }

    /**
     * Sets the unset markers that write tests: 0 for the three codes and NaN for the two floats.
     * Text fields are not touched here.
     */
    @Override
    protected void resetDefaults()
    {
        this.grayScale = 0;
        this.biLevel = 0;
        this.oleId = Float.NaN;
        this.detectMouseClick = 0;
        this.movie = Float.NaN;
    }

    /**
     * No child objects or links are kept, so this hook and initLinks do nothing.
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
        // Tag name and prefix come from the caller; the attributes follow in names-index order.
        writer.writeStartElement(def, name, null);
        if (this.id != null)
            writer.writeAttribute("id", this.id);
        if (this.src != null)
            writer.writeAttribute("src", this.src);
        if (this.cropLeft != null)
            writer.writeAttribute("cropleft", this.cropLeft);
        if (this.cropTop != null)
            writer.writeAttribute("croptop", this.cropTop);
        if (this.cropRight != null)
            writer.writeAttribute("cropright", this.cropRight);
        if (this.cropBottom != null)
            writer.writeAttribute("cropbottom", this.cropBottom);
        if (this.gain != null)
            writer.writeAttribute("gain", this.gain);
        if (this.blackLevel != null)
            writer.writeAttribute("blacklevel", this.blackLevel);
        if (this.gamma != null)
            writer.writeAttribute("gamma", this.gamma);
        // A code of 0 is treated as absent, so the attribute is left out.
        if (this.grayScale != 0)
            writer.writeAttribute("grayscale", BoolFlagCodec.formatValue(this.grayScale));
        if (this.biLevel != 0)
            writer.writeAttribute("bilevel", BoolFlagCodec.formatValue(this.biLevel));
        if (this.chromaKey != null)
            writer.writeAttribute("chromakey", this.chromaKey);
        if (this.embossColor != null)
            writer.writeAttribute("embosscolor", this.embossColor);
        if (this.recolorTarget != null)
            writer.writeAttribute("recolortarget", this.recolorTarget);
        if (this.href != null)
            writer.writeAttribute("o:href", this.href);
        if (this.altHref != null)
            writer.writeAttribute("o:althref", this.altHref);
        if (this.title != null)
            writer.writeAttribute("o:title", this.title);
        // NaN, checked with BoundsChecker.isNaN, means absent. Any other value, 0 included, is
        // written through ValueConverter.formatFloat.
        if (!BoundsChecker.isNaN(this.oleId))
            writer.writeAttribute("o:oleid", ValueConverter.formatFloat(this.oleId));
        if (this.detectMouseClick != 0)
            writer.writeAttribute("o:detectmouseclick", BoolFlag.formatValue(this.detectMouseClick));
        if (!BoundsChecker.isNaN(this.movie))
            writer.writeAttribute("o:movie", ValueConverter.formatFloat(this.movie));
        // o:relid is written before the 'r:' attributes, which follows the index order rather than
        // the field order.
        if (this.relId != null)
            writer.writeAttribute("o:relid", this.relId);
        if (this.relationshipId != null)
            writer.writeAttribute("r:id", this.relationshipId);
        if (this.relationshipPict != null)
            writer.writeAttribute("r:pict", this.relationshipPict);
        if (this.relationshipHref != null)
            writer.writeAttribute("r:href", this.relationshipHref);
        writer.writeEndElement();
    }


    /**
     * Returns the raw 'o:relid' text, or null when the attribute was absent.
     */
    public java.lang.String getRelId()
    {
        return this.relId;
    }


    /**
     * Setting null leaves o:relid out of the next write; the value is not checked.
     */
    public void setRelId(java.lang.String value)
    {
        this.relId = value;
    }
}
