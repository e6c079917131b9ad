/*
 * Holds paragraph-level text properties: scalar attributes kept in fields that use sentinel values
 * for "not set", plus child elements for spacing, bullets, tabs and default run properties. The
 * reading constructor resets every scalar to its sentinel, then fills attributes and children by
 * looking their names up in paragraphAttributes, whose positions drive both parse switches and the
 * bullet dispatch on write. writeElement skips any field still at its sentinel or null and emits
 * the rest in a fixed order. The create methods and setters build the same state in code, and each
 * create method refuses to replace a child or bullet group that is already present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.ValueParser;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.DoubleUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

// Text paragraph properties; length attributes are read as EMU and kept divided by 12700.
public class ParagraphProperties2 extends OdfElementBase {
    /**
     * Margins, indent and default tab size are stored after division by 12700; NaN means the
     * attribute was absent, and writeElement then leaves it out.
     */
    private double marginLeft;
    private double marginRight;
    /**
     * -1 means absent; lvl is written whenever level differs from -1.
     */
    private int level;
    private double indent;
    /**
     * Code from TextAlignmentCodec; 0 means not set, so a code of 0 is never written.
     */
    private int alignment;
    private double defaultTabSize;
    /**
     * Tri-state flags shared by rtl, eaLineBreak, latinLineBreak and hangingPunctuation: -1 is
     * absent, 1 is written as "1", and any other value is written as "0".
     */
    private byte rtl;
    private byte eaLineBreak;
    /**
     * Index from AlignmentValues4.toIndex, or -1 when absent.
     */
    private int fontAlignment;
    private byte latinLineBreak;
    private byte hangingPunctuation;
    private TextSpacing2 lineSpacing;
    private TextSpacing2 spaceBefore;
    private TextSpacing2 spaceAfter;
    /**
     * Each bullet group holds one choice: a NamedObject whose id is the element name and whose
     * value is the parsed element; writeElement uses the id alone to pick the cast.
     */
    private NamedObject bulletColor;
    private NamedObject bulletSize;
    private NamedObject bulletTypeface;
    private NamedObject bulletStyle;
    private TabList tabList;
    private RunProperties5 defaultRunProperties;
    private ExtensionList4 extensionList;

    /**
     * Indices 0 to 10 are attribute names and 11 to 27 are child element names. The parse
     * switches, the bullet dispatch in writeElement and the create methods all hard-code these
     * positions, so inserting or reordering an entry breaks every one of them.
     */
    private static final NameIndex paragraphAttributes = new NameIndex(
            "marL",
            "marR",
            "lvl",
            "indent",
            "algn",
            "defTabSz",
            "rtl",
            "eaLnBrk",
            "fontAlgn",
            "latinLnBrk",
            "hangingPunct",
            "lnSpc",
            "spcBef",
            "spcAft",
            "buClrTx",
            "buClr",
            "buSzTx",
            "buSzPct",
            "buSzPts",
            "buFontTx",
            "buFont",
            "buNone",
            "buAutoNum",
            "buChar",
            "buBlip",
            "tabLst",
            "defRPr",
            "extLst");

    public ParagraphProperties2(final XmlReader reader) {
        // Sentinels must be set first so that attributes absent from the input stay marked as
        // unset.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (paragraphAttributes.indexOf(attrName)) {
                    case 0:
                        // Example: marL="457200" is stored as 457200 / 12700 = 36.0.
                        marginLeft = ValueParser.parseDouble(attrValue) / 12700.0;
                        return true;
                    case 1:
                        marginRight = ValueParser.parseDouble(attrValue) / 12700.0;
                        return true;
                    case 2:
                        level = ValueParser.parseInt(attrValue);
                        return true;
                    case 3:
                        indent = ValueParser.parseDouble(attrValue) / 12700.0;
                        return true;
                    case 4:
                        alignment = TextAlignmentCodec.parseAlignment(attrValue);
                        return true;
                    case 5:
                        // defTabSz is parsed with parseLongAsDouble rather than parseDouble, then
                        // divided the same way.
                        defaultTabSize = ValueParser.parseLongAsDouble(attrValue) / 12700.0;
                        return true;
                    case 6:
                        // The parsed result is a byte, which fits the tri-state fields that
                        // writeElement compares against -1 and 1.
                        rtl = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    case 7:
                        eaLineBreak = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    case 8:
                        fontAlignment = AlignmentValues4.toIndex(attrValue);
                        return true;
                    case 9:
                        latinLineBreak = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    case 10:
                        hangingPunctuation = OdfElementBase.parseBoolean(attrValue);
                        return true;
                }
                // Child names (index 11 and up) fall through here as well and are reported as
                // unhandled.
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader innerReader) {
                // Children are matched by local name. A repeated child, or another choice from the
                // same bullet group, overwrites the earlier one, so buClrTx followed by buClr
                // keeps only buClr; this differs from the create methods, which throw instead.
                switch (paragraphAttributes.indexOf(reader.getLocalName())) {
                    case 11: // lnSpc
                        lineSpacing = new TextSpacing2(reader);
                        break;
                    case 12: // spcBef
                        spaceBefore = new TextSpacing2(reader);
                        break;
                    case 13: // spcAft
                        spaceAfter = new TextSpacing2(reader);
                        break;
                    case 14: // buClrTx
                        // The NamedObject records which choice was read, so writeElement can
                        // restore the same element name.
                        bulletColor = new NamedObject("buClrTx", new SimpleElement(reader));
                        break;
                    case 15: // buClr
                        bulletColor = new NamedObject("buClr", new ColorChoice2(reader));
                        break;
                    case 16: // buSzTx
                        bulletSize = new NamedObject("buSzTx", new GenericElement(reader));
                        break;
                    case 17: // buSzPct
                        bulletSize = new NamedObject("buSzPct", new ValueElement8(reader));
                        break;
                    case 18: // buSzPts
                        bulletSize = new NamedObject("buSzPts", new PercentageValue2(reader));
                        break;
                    case 19: // buFontTx
                        bulletTypeface = new NamedObject("buFontTx", new VmlGroup2(reader));
                        break;
                    case 20: // buFont
                        bulletTypeface = new NamedObject("buFont", new FontFace(reader));
                        break;
                    case 21: // buNone
                        bulletStyle = new NamedObject("buNone", new PlaceholderElement2(reader));
                        break;
                    case 22: // buAutoNum
                        bulletStyle = new NamedObject("buAutoNum", new ListNumbering(reader));
                        break;
                    case 23: // buChar
                        bulletStyle = new NamedObject("buChar", new BulletChar(reader));
                        break;
                    case 24: // buBlip
                        bulletStyle = new NamedObject("buBlip", new PictureFill(reader));
                        break;
                    case 25: // tabLst
                        tabList = new TabList(reader);
                        break;
                    case 26: // defRPr
                        defaultRunProperties = new RunProperties5(reader);
                        break;
                    case 27: // extLst
                        extensionList = new ExtensionList4(reader);
                        break;
                    // Attribute names and unknown local names are returned as unhandled.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an unset paragraph, with every scalar at its sentinel and every child null.
     */
    public ParagraphProperties2() {
        initDefaults();
    }

    private void initDefaults() {
        // writeElement checks for NaN and -1 as the "absent" markers; alignment uses 0 instead.
        marginLeft = Double.NaN;
        marginRight = Double.NaN;
        level = -1;
        indent = Double.NaN;
        alignment = 0;
        defaultTabSize = Double.NaN;
        rtl = -1;
        eaLineBreak = -1;
        fontAlignment = -1;
        latinLineBreak = -1;
        hangingPunctuation = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // The stored value is multiplied back by 12700 and rounded to a whole number before
        // formatting. For example, 36.0 gives 457200, and 36.4 set through setMarginLeft gives
        // 462280.
        if (!DoubleUtil.isNaN(marginLeft)) {
            writer.writeAttribute("marL", ValueParser.trimNumber(TypeChecks.formatDecimal(MathUtil.round(marginLeft * 12700), 14)));
        }
        if (!DoubleUtil.isNaN(marginRight)) {
            writer.writeAttribute("marR", ValueParser.trimNumber(TypeChecks.formatDecimal(MathUtil.round(marginRight * 12700), 14)));
        }
        if (level != -1) {
            writer.writeAttribute("lvl", ValueParser.formatInt(level));
        }
        if (!DoubleUtil.isNaN(indent)) {
            writer.writeAttribute("indent", ValueParser.trimNumber(TypeChecks.formatDecimal(MathUtil.round(indent * 12700), 14)));
        }
        if (alignment != 0) {
            writer.writeAttribute("algn", TextAlignmentCodec.formatAlignment(alignment));
        }
        if (!DoubleUtil.isNaN(defaultTabSize)) {
            writer.writeAttribute("defTabSz", ValueParser.trimNumber(TypeChecks.formatDecimal(MathUtil.round(defaultTabSize * 12700), 14)));
        }
        if (rtl != -1) {
            // Any value that is neither -1 nor 1 is written as "0".
            writer.writeAttribute("rtl", (rtl == 1) ? "1" : "0");
        }
        if (eaLineBreak != -1) {
            writer.writeAttribute("eaLnBrk", (eaLineBreak == 1) ? "1" : "0");
        }
        if (fontAlignment != -1) {
            writer.writeAttribute("fontAlgn", AlignmentValues4.toName(fontAlignment));
        }
        if (latinLineBreak != -1) {
            writer.writeAttribute("latinLnBrk", (latinLineBreak == 1) ? "1" : "0");
        }
        if (hangingPunctuation != -1) {
            writer.writeAttribute("hangingPunct", (hangingPunctuation == 1) ? "1" : "0");
        }

        // Children are written in this fixed order regardless of the order they were read in,
        // always with the "a" prefix.
        if (lineSpacing != null) {
            lineSpacing.writeElement("a", writer, "lnSpc");
        }
        if (spaceBefore != null) {
            spaceBefore.writeElement("a", writer, "spcBef");
        }
        if (spaceAfter != null) {
            spaceAfter.writeElement("a", writer, "spcAft");
        }

        // The cast is chosen from the id's table position, so the id must be a name this group
        // accepts; an id that matches no case writes nothing for the group.
        if (bulletColor != null) {
            switch (paragraphAttributes.indexOf(bulletColor.getId())) {
                case 14:
                    ((SimpleElement) bulletColor.getValue()).writeElement("a", writer, bulletColor.getId());
                    break;
                case 15:
                    ((ColorChoice2) bulletColor.getValue()).writeElement("a", writer, bulletColor.getId());
                    break;
            }
        }

        if (bulletSize != null) {
            switch (paragraphAttributes.indexOf(bulletSize.getId())) {
                case 16:
                    ((GenericElement) bulletSize.getValue()).writeElement("a", writer, bulletSize.getId());
                    break;
                case 17:
                    ((ValueElement8) bulletSize.getValue()).writeElement("a", writer, bulletSize.getId());
                    break;
                case 18:
                    ((PercentageValue2) bulletSize.getValue()).writeElement("a", writer, bulletSize.getId());
                    break;
            }
        }

        if (bulletTypeface != null) {
            switch (paragraphAttributes.indexOf(bulletTypeface.getId())) {
                case 19:
                    ((VmlGroup2) bulletTypeface.getValue()).writeElement("a", writer, bulletTypeface.getId());
                    break;
                case 20:
                    ((FontFace) bulletTypeface.getValue()).writeElement("a", writer, bulletTypeface.getId());
                    break;
            }
        }

        if (bulletStyle != null) {
            switch (paragraphAttributes.indexOf(bulletStyle.getId())) {
                case 21:
                    ((PlaceholderElement2) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getId());
                    break;
                case 22:
                    ((ListNumbering) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getId());
                    break;
                case 23:
                    ((BulletChar) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getId());
                    break;
                case 24:
                    ((PictureFill) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getId());
                    break;
            }
        }

        if (tabList != null) {
            tabList.writeElement("a", writer, "tabLst");
        }
        if (defaultRunProperties != null) {
            defaultRunProperties.writeElement("a", writer, "defRPr");
        }
        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Each create method adds a fresh, empty child only when none exists and throws
     * DuplicateElementException otherwise, including when the existing child came from parsing.
     */
    public final TextSpacing2 createLineSpacing() {
        if (lineSpacing != null) {
            throw new DuplicateElementException("Only one <lnSpc> element can be added.");
        }
        lineSpacing = new TextSpacing2();
        return lineSpacing;
    }

    public final TextSpacing2 createSpaceBefore() {
        if (spaceBefore != null) {
            throw new DuplicateElementException("Only one <spcBef> element can be added.");
        }
        spaceBefore = new TextSpacing2();
        return spaceBefore;
    }

    public final TextSpacing2 createSpaceAfter() {
        if (spaceAfter != null) {
            throw new DuplicateElementException("Only one <spcAft> element can be added.");
        }
        spaceAfter = new TextSpacing2();
        return spaceAfter;
    }

    public final TabList createTabList() {
        if (tabList != null) {
            throw new DuplicateElementException("Only one <tabLst> element can be added.");
        }
        tabList = new TabList();
        return tabList;
    }

    public final RunProperties5 createDefaultRunProperties() {
        if (defaultRunProperties != null) {
            throw new DuplicateElementException("Only one <defRPr> element can be added.");
        }
        defaultRunProperties = new RunProperties5();
        return defaultRunProperties;
    }

    /**
     * elementName picks the bullet variant by its table position. The already-set check runs
     * before the name check, so any name throws once a style exists. A name outside buNone through
     * buBlip throws DuplicateElementException with "Wrong element: " followed by the name.
     */
    public final NamedObject createBulletStyle(String elementName) {
        if (bulletStyle != null) {
            throw new DuplicateElementException("TextBullet already is initialized.");
        }

        switch (paragraphAttributes.indexOf(elementName)) {
            case 21: // buNone
                bulletStyle = new NamedObject("buNone", new PlaceholderElement2());
                break;
            case 22: // buAutoNum
                bulletStyle = new NamedObject("buAutoNum", new ListNumbering());
                break;
            case 23: // buChar
                bulletStyle = new NamedObject("buChar", new BulletChar());
                break;
            case 24: // buBlip
                bulletStyle = new NamedObject("buBlip", new PictureFill());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
        }

        return bulletStyle;
    }

    /**
     * Same pattern as createBulletStyle, accepting only buClrTx or buClr.
     */
    public final NamedObject createBulletColor(String elementName) {
        if (bulletColor != null) {
            throw new DuplicateElementException("TextBulletColor already is initialized.");
        }

        switch (paragraphAttributes.indexOf(elementName)) {

            case 14: // buClrTx
                bulletColor = new NamedObject("buClrTx", new SimpleElement());
                break;
            case 15: // buClr
                bulletColor = new NamedObject("buClr", new ColorChoice2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
        }

        return bulletColor;
    }

    /**
     * Same pattern, accepting only buSzTx, buSzPct or buSzPts.
     */
    public final NamedObject createBulletSize(String elementName) {
        if (bulletSize != null) {
            throw new DuplicateElementException("TextBulletSize already is initialized.");
        }

        switch (paragraphAttributes.indexOf(elementName)) {

            case 16: // buSzTx
                bulletSize = new NamedObject("buSzTx", new GenericElement());
                break;
            case 17: // buSzPct
                bulletSize = new NamedObject("buSzPct", new ValueElement8());
                break;
            case 18: // buSzPts
                bulletSize = new NamedObject("buSzPts", new PercentageValue2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
        }

        return bulletSize;
    }

    /**
     * Same pattern, accepting only buFontTx or buFont.
     */
    public final NamedObject createBulletTypeface(String elementName) {
        if (bulletTypeface != null) {
            throw new DuplicateElementException("TextBulletTypeface already is initialized.");
        }

        switch (paragraphAttributes.indexOf(elementName)) {

            case 19: // buFontTx
                bulletTypeface = new NamedObject("buFontTx", new VmlGroup2());
                break;
            case 20: // buFont
                bulletTypeface = new NamedObject("buFont", new FontFace());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
        }

        return bulletTypeface;
    }

    /**
     * Getters and setters for the margins, indent and tab size work in the divided form (value /
     * 12700); pass Double.NaN to drop the attribute on write.
     */
    public final double getMarginLeft() {
        return marginLeft;
    }

    public final void setMarginLeft(double value) {
        marginLeft = value;
    }

    public final double getMarginRight() {
        return marginRight;
    }

    public final void setMarginRight(double value) {
        marginRight = value;
    }

    /**
     * A level of -1 leaves lvl out on write.
     */
    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final double getIndent() {
        return indent;
    }

    public final void setIndent(double value) {
        indent = value;
    }

    /**
     * An alignment of 0 leaves algn out on write.
     */
    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    public final double getDefaultTabSize() {
        return defaultTabSize;
    }

    public final void setDefaultTabSize(double value) {
        defaultTabSize = value;
    }

    /**
     * Setters for the tri-state flags take -1 to omit the attribute and 1 to write "1"; any other
     * byte writes "0".
     */
    public final byte getRtl() {
        return rtl;
    }

    public final void setRtl(byte value) {
        rtl = value;
    }

    public final byte getEaLineBreak() {
        return eaLineBreak;
    }

    public final void setEaLineBreak(byte value) {
        eaLineBreak = value;
    }

    /**
     * -1 omits fontAlgn; any other value is written through AlignmentValues4.toName.
     */
    public final int getFontAlignment() {
        return fontAlignment;
    }

    public final void setFontAlignment(int value) {
        fontAlignment = value;
    }

    public final byte getLatinLineBreak() {
        return latinLineBreak;
    }

    public final void setLatinLineBreak(byte value) {
        latinLineBreak = value;
    }

    public final byte getHangingPunctuation() {
        return hangingPunctuation;
    }

    public final void setHangingPunctuation(byte value) {
        hangingPunctuation = value;
    }

    public final TextSpacing2 getLineSpacing() {
        return lineSpacing;
    }

    public final TextSpacing2 getSpaceBefore() {
        return spaceBefore;
    }

    public final TextSpacing2 getSpaceAfter() {
        return spaceAfter;
    }

    /**
     * The bullet getters return a NamedObject whose getId() tells which variant getValue() holds,
     * or null when the group was neither read nor created.
     */
    public final NamedObject getBulletColor() {
        return bulletColor;
    }

    public final NamedObject getBulletSize() {
        return bulletSize;
    }

    public final NamedObject getBulletTypeface() {
        return bulletTypeface;
    }

    public final NamedObject getBulletStyle() {
        return bulletStyle;
    }

    public final TabList getTabList() {
        return tabList;
    }

    public final RunProperties5 getDefaultRunProperties() {
        return defaultRunProperties;
    }
}
