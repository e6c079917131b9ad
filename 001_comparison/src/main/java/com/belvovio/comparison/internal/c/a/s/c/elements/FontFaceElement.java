/*
 * Holds a style:font-face element. The reader constructor first sets all int fields to their unset
 * value of 0. It then fills fields from the element's attributes and from its two optional child
 * elements. writeContent writes the same data back as one element: attributes in list order, each
 * only when set, then the children. Attribute names and child names share one NameIndex, and a
 * name's position in it is the case label used by both handlers. Int fields hold parsed codes or
 * numbers, with 0 meaning unset. String fields keep the text as read, with null meaning unset.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.core.system.array.xml.IntegerValues;
import com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader;

/**
     * Represents the style:font-face element of ODF documents.
     */
public class FontFaceElement extends OdfElementBase
{
    /**
     * Raw attribute text with no parsing; null means absent, and a null value is not written.
     */
    private String fontFamily;

    /**
     * Code from FontStyles.styleIndex that FontStyles.styleName turns back into text on write. As
     * with fontVariant, fontWeight and fontStretch, the code 0 counts as unset and is never
     * written.
     */
    private int fontStyle;

    private int fontVariant;

    private int fontWeight;

    private int fontStretch;

    private String fontSize;

    private String unicodeRange;

    /**
     * Parsed by IntegerValues.parse. So are the other int fields from here to overlineThickness,
     * and all of them use 0 as unset.
     */
    private int unitsPerEm;

    private String panose1;

    private int stemV;

    private int stemH;

    private int slope;

    private int capHeight;

    private int xHeight;

    private int accentHeight;

    private int ascent;

    private int descent;

    private String widths;

    private String bbox;

    private int ideographic;

    private int alphabetic;

    private int mathematical;

    private int hanging;

    private int vIdeographic;

    private int vAlphabetic;

    private int vMathematical;

    private int vHanging;

    private int underlinePosition;

    private int underlineThickness;

    private int strikethroughPosition;

    private int strikethroughThickness;

    private int overlinePosition;

    private int overlineThickness;

    /**
     * The only attribute that writeContent passes to the writer with no presence check.
     */
    private String styleName;

    private String fontAdornments;

    private int fontFamilyGeneric;

    private int fontPitch;

    private String fontCharset;

    /**
     * Object built from a font-face-src child and written back under the svg prefix. It stays null
     * when no such child exists.
     */
    private FontFaceList fontFaceSrc;

    /**
     * Object built from a definition-src child and written back under the svg prefix. It stays
     * null when no such child exists.
     */
    private XlinkReference definitionSrc;

    /**
     * Each name's position in this list is the case label used in both handlers. Positions 0 to 37
     * are qualified attribute names, and 38 and 39 are the unprefixed local names of the child
     * elements. For example, "svg:stemv" sits at 9, so case 9 sets stemV. Inserting a name shifts
     * every later position, so every later case label would have to change with it.
     */
    private static final NameIndex FONT_FACE_ATTRIBUTES = new NameIndex("svg:font-family", "svg:font-style", "svg:font-variant", "svg:font-weight", "svg:font-stretch", "svg:font-size", "svg:unicode-range", "svg:units-per-em", "svg:panose-1", "svg:stemv", "svg:stemh", "svg:slope", "svg:cap-height", "svg:x-height", "svg:accent-height", "svg:ascent", "svg:descent", "svg:widths", "svg:bbox", "svg:ideographic", "svg:alphabetic", "svg:mathematical", "svg:hanging", "svg:v-ideographic", "svg:v-alphabetic", "svg:v-mathematical", "svg:v-hanging", "svg:underline-position", "svg:underline-thickness", "svg:strikethrough-position", "svg:strikethrough-thickness", "svg:overline-position", "svg:overline-thickness", "style:name", "style:font-adornments", "style:font-family-generic", "style:font-pitch", "style:font-charset", "font-face-src", "definition-src");

    /**
         * Initializes a new instance of the {@link FontFaceElement} class.
         *
         * @param reader The reader.
         */
    public FontFaceElement(XmlReader reader)
    {
        // Sets the int fields to 0 before parsing, so any attribute missing from the input stays
        // unset.
        this.resetDefaults();

        // The handler returns true only for the 38 attribute names it stores, at positions 0 to
        // 37.
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Any lookup result outside 0 to 37 falls to default. That includes the two child
                // names.
                switch (FONT_FACE_ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        fontFamily = value;
                        return true;
                    case 1:
                        // The keyword becomes a code here, and writeContent reverses it with
                        // FontStyles.styleName.
                        fontStyle = FontStyles.styleIndex(value);
                        return true;
                    case 2:
                        fontVariant = CapsTypeMapper.fromName(value);
                        return true;
                    case 3:
                        fontWeight = FontWeight.parse(value);
                        return true;
                    case 4:
                        fontStretch = FontStretch.parse(value);
                        return true;
                    case 5:
                        fontSize = value;
                        return true;
                    case 6:
                        unicodeRange = value;
                        return true;
                    case 7:
                        // A value that parses to 0 cannot be told apart from a missing attribute,
                        // so writeContent does not write it back.
                        unitsPerEm = IntegerValues.parse(value);
                        return true;
                    case 8:
                        panose1 = value;
                        return true;
                    case 9:
                        stemV = IntegerValues.parse(value);
                        return true;
                    case 10:
                        stemH = IntegerValues.parse(value);
                        return true;
                    case 11:
                        slope = IntegerValues.parse(value);
                        return true;
                    case 12:
                        capHeight = IntegerValues.parse(value);
                        return true;
                    case 13:
                        xHeight = IntegerValues.parse(value);
                        return true;
                    case 14:
                        accentHeight = IntegerValues.parse(value);
                        return true;
                    case 15:
                        ascent = IntegerValues.parse(value);
                        return true;
                    case 16:
                        descent = IntegerValues.parse(value);
                        return true;
                    case 17:
                        // Widths and bbox stay as raw strings, unlike the numeric metrics around
                        // them.
                        widths = value;
                        return true;
                    case 18:
                        bbox = value;
                        return true;
                    case 19:
                        ideographic = IntegerValues.parse(value);
                        return true;
                    case 20:
                        alphabetic = IntegerValues.parse(value);
                        return true;
                    case 21:
                        mathematical = IntegerValues.parse(value);
                        return true;
                    case 22:
                        hanging = IntegerValues.parse(value);
                        return true;
                    case 23:
                        vIdeographic = IntegerValues.parse(value);
                        return true;
                    case 24:
                        vAlphabetic = IntegerValues.parse(value);
                        return true;
                    case 25:
                        vMathematical = IntegerValues.parse(value);
                        return true;
                    case 26:
                        vHanging = IntegerValues.parse(value);
                        return true;
                    case 27:
                        underlinePosition = IntegerValues.parse(value);
                        return true;
                    case 28:
                        underlineThickness = IntegerValues.parse(value);
                        return true;
                    case 29:
                        strikethroughPosition = IntegerValues.parse(value);
                        return true;
                    case 30:
                        strikethroughThickness = IntegerValues.parse(value);
                        return true;
                    case 31:
                        overlinePosition = IntegerValues.parse(value);
                        return true;
                    case 32:
                        overlineThickness = IntegerValues.parse(value);
                        return true;
                    case 33:
                        styleName = value;
                        return true;
                    case 34:
                        fontAdornments = value;
                        return true;
                    case 35:
                        // Stored as a code that FontFamilyNames.formatFamily turns back into text
                        // on write.
                        fontFamilyGeneric = FontFamilyNames.parseFamily(value);
                        return true;
                    case 36:
                        // Stored as a code that FixedVariableEnum.format turns back into text on
                        // write.
                        fontPitch = FixedVariableEnum.parse(value);
                        return true;
                    case 37:
                        fontCharset = value;
                        return true;
                    // Unknown attribute names end here, and so do the child names at positions 38
                    // and 39.
                    default:
                        return false;
                }
            }
        });

        // Children are read only after all attributes have been read. Only the names at positions
        // 38 and 39 are accepted.
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // The lookup uses the local name, so the unprefixed entries at 38 and 39 match
                // with any prefix.
                switch (FONT_FACE_ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 38:
                        // A repeated font-face-src child replaces the earlier object, because the
                        // field is simply reassigned.
                        fontFaceSrc = new FontFaceList(reader);
                        break;
                    case 39:
                        definitionSrc = new XlinkReference(reader);
                        break;
                    default:
                        // Any other child is reported as not handled.
                        return false;
                }

                // Only the two accepted child names reach this line.
                return true;
            }
        });
    }

    /**
         * Initializes a new instance of the {@link FontFaceElement} class.
         */
    public FontFaceElement()
    {
        // With no reader, every field starts unset. writeContent then emits only the start tag,
        // style:name and the end tag.
        this.resetDefaults();
    }

    /**
     * 0 is the unset value that writeContent tests for each int field. Strings and both child
     * objects stay null, which is their unset state. Both constructors call this first.
     */
    private void resetDefaults()
    {
        this.fontStyle = 0;
        this.fontVariant = 0;
        this.fontWeight = 0;
        this.fontStretch = 0;
        this.unitsPerEm = 0;
        this.stemV = 0;
        this.stemH = 0;
        this.slope = 0;
        this.capHeight = 0;
        this.xHeight = 0;
        this.accentHeight = 0;
        this.ascent = 0;
        this.descent = 0;
        this.ideographic = 0;
        this.alphabetic = 0;
        this.mathematical = 0;
        this.hanging = 0;
        this.vIdeographic = 0;
        this.vAlphabetic = 0;
        this.vMathematical = 0;
        this.vHanging = 0;
        this.underlinePosition = 0;
        this.underlineThickness = 0;
        this.strikethroughPosition = 0;
        this.strikethroughThickness = 0;
        this.overlinePosition = 0;
        this.overlineThickness = 0;
        this.fontFamilyGeneric = 0;
        this.fontPitch = 0;
    }

    /**
         * Writes the content.
         *
         * @param prefix The prefix.
         * @param writer The writer.
         * @param name   The name.
         */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        // The start tag is written first, then the attributes in FONT_FACE_ATTRIBUTES order, then
        // the children, then the end tag.
        writer.writeStartElement(prefix, name, null);

        if (this.fontFamily != null)
            writer.writeAttribute("svg:font-family", this.fontFamily);

        // A code of 0 writes nothing. Any other code is written as text by FontStyles.styleName.
        if (this.fontStyle != 0)
            writer.writeAttribute("svg:font-style", FontStyles.styleName(this.fontStyle));

        if (this.fontVariant != 0)
            writer.writeAttribute("svg:font-variant", CapsTypeMapper.toName(this.fontVariant));

        if (this.fontWeight != 0)
            writer.writeAttribute("svg:font-weight", FontWeight.format(this.fontWeight));

        if (this.fontStretch != 0)
            writer.writeAttribute("svg:font-stretch", FontStretch.format(this.fontStretch));

        if (this.fontSize != null)
            writer.writeAttribute("svg:font-size", this.fontSize);

        if (this.unicodeRange != null)
            writer.writeAttribute("svg:unicode-range", this.unicodeRange);

        // The same rule covers every integer attribute. For example, ascent 800 writes svg:ascent
        // through IntegerValues.format, while ascent 0 writes nothing.
        if (this.unitsPerEm != 0)
            writer.writeAttribute("svg:units-per-em", IntegerValues.format(this.unitsPerEm));

        if (this.panose1 != null)
            writer.writeAttribute("svg:panose-1", this.panose1);

        if (this.stemV != 0)
            writer.writeAttribute("svg:stemv", IntegerValues.format(this.stemV));

        if (this.stemH != 0)
            writer.writeAttribute("svg:stemh", IntegerValues.format(this.stemH));

        if (this.slope != 0)
            writer.writeAttribute("svg:slope", IntegerValues.format(this.slope));

        if (this.capHeight != 0)
            writer.writeAttribute("svg:cap-height", IntegerValues.format(this.capHeight));

        if (this.xHeight != 0)
            writer.writeAttribute("svg:x-height", IntegerValues.format(this.xHeight));

        if (this.accentHeight != 0)
            writer.writeAttribute("svg:accent-height", IntegerValues.format(this.accentHeight));

        if (this.ascent != 0)
            writer.writeAttribute("svg:ascent", IntegerValues.format(this.ascent));

        if (this.descent != 0)
            writer.writeAttribute("svg:descent", IntegerValues.format(this.descent));

        if (this.widths != null)
            writer.writeAttribute("svg:widths", this.widths);

        if (this.bbox != null)
            writer.writeAttribute("svg:bbox", this.bbox);

        if (this.ideographic != 0)
            writer.writeAttribute("svg:ideographic", IntegerValues.format(this.ideographic));

        if (this.alphabetic != 0)
            writer.writeAttribute("svg:alphabetic", IntegerValues.format(this.alphabetic));

        if (this.mathematical != 0)
            writer.writeAttribute("svg:mathematical", IntegerValues.format(this.mathematical));

        if (this.hanging != 0)
            writer.writeAttribute("svg:hanging", IntegerValues.format(this.hanging));

        if (this.vIdeographic != 0)
            writer.writeAttribute("svg:v-ideographic", IntegerValues.format(this.vIdeographic));

        if (this.vAlphabetic != 0)
            writer.writeAttribute("svg:v-alphabetic", IntegerValues.format(this.vAlphabetic));

        if (this.vMathematical != 0)
            writer.writeAttribute("svg:v-mathematical", IntegerValues.format(this.vMathematical));

        if (this.vHanging != 0)
            writer.writeAttribute("svg:v-hanging", IntegerValues.format(this.vHanging));

        if (this.underlinePosition != 0)
            writer.writeAttribute("svg:underline-position", IntegerValues.format(this.underlinePosition));

        if (this.underlineThickness != 0)
            writer.writeAttribute("svg:underline-thickness", IntegerValues.format(this.underlineThickness));

        if (this.strikethroughPosition != 0)
            writer.writeAttribute("svg:strikethrough-position", IntegerValues.format(this.strikethroughPosition));

        if (this.strikethroughThickness != 0)
            writer.writeAttribute("svg:strikethrough-thickness", IntegerValues.format(this.strikethroughThickness));

        if (this.overlinePosition != 0)
            writer.writeAttribute("svg:overline-position", IntegerValues.format(this.overlinePosition));

        if (this.overlineThickness != 0)
            writer.writeAttribute("svg:overline-thickness", IntegerValues.format(this.overlineThickness));

        // Written on every call, whatever the constructor was given.
        writer.writeAttribute("style:name", this.styleName);

        if (this.fontAdornments != null)
            writer.writeAttribute("style:font-adornments", this.fontAdornments);

        if (this.fontFamilyGeneric != 0)
            writer.writeAttribute("style:font-family-generic", FontFamilyNames.formatFamily(this.fontFamilyGeneric));

        if (this.fontPitch != 0)
            writer.writeAttribute("style:font-pitch", FixedVariableEnum.format(this.fontPitch));

        if (this.fontCharset != null)
            writer.writeAttribute("style:font-charset", this.fontCharset);

        // Children come after every attribute. Both use the svg prefix and the same local names
        // the reader matches at positions 38 and 39.
        if (this.fontFaceSrc != null)
            this.fontFaceSrc.write("svg", writer, "font-face-src");

        if (this.definitionSrc != null)
            this.definitionSrc.writeElement("svg", writer, "definition-src");

        writer.writeEndElement();
    }
}
