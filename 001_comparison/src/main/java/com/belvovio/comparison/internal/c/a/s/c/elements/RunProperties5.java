/*
 * Holds a run's formatting: nineteen scalar attributes and thirteen child slots, filled either by
 * the reading constructor from an XmlReader or by setters and create methods, then serialised by
 * writeXml. One name list, propertyNames, drives both directions. A name's index picks the switch
 * case when reading, and the index of a stored NamedObject's id picks the cast when writing. Unset
 * state lives in the fields themselves: -1 for byte flags and codes, NaN for floats, null for
 * strings and children. writeXml emits only what is set or differs from the defaults, attributes
 * first and then children in one fixed order under prefix "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RunProperties5 extends ElementBase {
    /**
     * Tri-state flag shared in form with bold, italic, normalizeHeight and noProof: -1 means
     * unset, 1 is written as "1", and any other byte is written as "0".
     */
    private byte kumimoji;
    private String lang;
    private String altLang;
    /**
     * Holds the attribute's integer divided by 100, so sz="1800" gives 18.0; NaN means the
     * attribute was absent.
     */
    private float size;
    private byte bold;
    private byte italic;
    /**
     * A code from UnderlineType.parseUnderline, written back through UnderlineType.underlineName;
     * -1 means unset.
     */
    private byte underline;
    private byte strike;
    private float kerning;
    /**
     * Decoded by SizeCodec2.parseSize and encoded by SizeCodec2.formatSize rather than by a
     * boolean parser; -1 means unset.
     */
    private byte capitalization;
    private float spacing;
    private byte normalizeHeight;
    /**
     * Holds the same number whichever input form was used: "30%" and "30000" both read as 30.0.
     */
    private float baseline;
    private byte noProof;
    /**
     * dirty, error and smartTagClean are plain booleans with defaults true, false and true; each
     * is written only when it differs from its default.
     */
    private boolean dirty;
    private boolean error;
    private boolean smartTagClean;
    /**
     * Parsed as unsigned; writeXml emits it only when its low 32 bits are non-zero.
     */
    private long smartTagId;
    private String bookmark;
    private LineProperties lineProperties;
    /**
     * One of six fill kinds, tagged by the NamedObject id noFill, solidFill, gradFill, blipFill,
     * pattFill or grpFill; that id alone decides the cast used in writeXml.
     */
    private NamedObject fillProperties;
    /**
     * Tagged effectLst or effectDag, holding an EffectList or an EffectContainer2 respectively.
     */
    private NamedObject effectProperties;
    private ColorChoice2 highlight;
    /**
     * Tagged uLnTx (EmptyElement13) or uLn (LineProperties).
     */
    private NamedObject underlineLine;
    /**
     * Tagged uFillTx (EmptyElement5) or uFill (FillProperties).
     */
    private NamedObject underlineFill;
    private FontFace latinFont;
    private FontFace eastAsianFont;
    private FontFace complexScriptFont;
    private FontFace symbolFont;
    private HyperlinkClick clickHyperlink;
    private HyperlinkClick mouseOverHyperlink;
    private ExtensionList4 extensionList;

    /**
     * Positions 0–18 are attribute names and 19–39 are child element names. Every switch in the
     * class uses these positions as literal case labels, so inserting or reordering a name shifts
     * every case after it.
     */
    private static final NameIndex propertyNames = new NameIndex("kumimoji", "lang", "altLang", "sz", "b", "i", "u", "strike", "kern", "cap", "spc", "normalizeH", "baseline", "noProof", "dirty", "err", "smtClean", "smtId", "bmk", "ln", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag", "highlight", "uLnTx", "uLn", "uFillTx", "uFill", "latin", "ea", "cs", "sym", "hlinkClick", "hlinkMouseOver", "extLst");

    /**
     * Reads attributes before child elements. Defaults are set before either, so anything absent
     * from the XML keeps its unset marker.
     */
    public RunProperties5(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only indices 0–18 are handled here; a child element name appearing as an
                // attribute falls to the default and returns false.
                switch (RunProperties5.propertyNames.indexOf(name)) {
                    case 0: {
                        RunProperties5.this.kumimoji = ElementBase.parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        RunProperties5.this.lang = value;
                        return true;
                    }
                    case 2: {
                        RunProperties5.this.altLang = value;
                        return true;
                    }
                    // sz, kern and spc share this scaling: the integer is divided by 100, e.g.
                    // "1200" gives 12.0. writeXml undoes it by multiplying by 100 and rounding.
                    case 3: {
                        RunProperties5.this.size = ValueConverter.parseInt32(value) / 100.0f;
                        return true;
                    }
                    case 4: {
                        RunProperties5.this.bold = ElementBase.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        RunProperties5.this.italic = ElementBase.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        RunProperties5.this.underline = UnderlineType.parseUnderline(value);
                        return true;
                    }
                    case 7: {
                        RunProperties5.this.strike = StrikeType.parse(value);
                        return true;
                    }
                    case 8: {
                        RunProperties5.this.kerning = ValueConverter.parseInt32(value) / 100.0f;
                        return true;
                    }
                    // cap is not a boolean; its code comes from SizeCodec2 and must be written
                    // back through the paired formatSize.
                    case 9: {
                        RunProperties5.this.capitalization = SizeCodec2.parseSize(value);
                        return true;
                    }
                    case 10: {
                        RunProperties5.this.spacing = ValueConverter.parseInt32(value) / 100.0f;
                        return true;
                    }
                    case 11: {
                        RunProperties5.this.normalizeHeight = ElementBase.parseBoolean(value);
                        return true;
                    }
                    // Without the '%' the integer is divided by 1000, so "-25000" gives -25.0, the
                    // same as "-25%". The percent form goes through parseDouble and a float cast.
                    // An empty value makes charAt throw.
                    case 12: {
                        // A trailing '%' marks a percentage value
                        RunProperties5.this.baseline = ((value.charAt(value.length() - 1) == '%') ? ((float)ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1))) : (ValueConverter.parseInt(value) / 1000.0f));
                        return true;
                    }
                    case 13: {
                        RunProperties5.this.noProof = ElementBase.parseBoolean(value);
                        return true;
                    }
                    case 14: {
                        RunProperties5.this.dirty = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 15: {
                        RunProperties5.this.error = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 16: {
                        RunProperties5.this.smartTagClean = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    // Unlike the byte flags, dirty, err and smtClean above use
                    // ValueConverter.parseBoolean and store plain booleans.
                    case 17: {
                        RunProperties5.this.smartTagId = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 18: {
                        RunProperties5.this.bookmark = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Each recognised child overwrites its slot, so a repeated element keeps the last one
        // read. Choice groups share a slot, so if both solidFill and gradFill appear, the later
        // one wins.
        this.parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Dispatches on reader.getLocalName() against indices 19–39, and hands the same
                // reader to the matching constructor.
                switch (RunProperties5.propertyNames.indexOf(reader.getLocalName())) {
                    case 19: {
                        RunProperties5.this.lineProperties = new LineProperties(reader);
                        break;
                    }
                    // Each fill case wraps the parsed element in a NamedObject whose id is the
                    // element name; writeXml later looks that id up in propertyNames to recover
                    // the type.
                    case 20: {
                        RunProperties5.this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;
                    }
                    case 21: {
                        RunProperties5.this.fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;
                    }
                    case 22: {
                        RunProperties5.this.fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
                        break;
                    }
                    case 23: {
                        RunProperties5.this.fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
                        break;
                    }
                    case 24: {
                        RunProperties5.this.fillProperties = new NamedObject("pattFill", new PatternFill(reader));
                        break;
                    }
                    case 25: {
                        RunProperties5.this.fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
                        break;
                    }
                    case 26: {
                        RunProperties5.this.effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    }
                    case 27: {
                        RunProperties5.this.effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
                        break;
                    }
                    case 28: {
                        RunProperties5.this.highlight = new ColorChoice2(reader);
                        break;
                    }
                    // uLnTx and uLn both land in underlineLine; uLn reuses LineProperties, the
                    // same type as the ln child.
                    case 29: {
                        RunProperties5.this.underlineLine = new NamedObject("uLnTx", new EmptyElement13(reader));
                        break;
                    }
                    case 30: {
                        RunProperties5.this.underlineLine = new NamedObject("uLn", new LineProperties(reader));
                        break;
                    }
                    case 31: {
                        RunProperties5.this.underlineFill = new NamedObject("uFillTx", new EmptyElement5(reader));
                        break;
                    }
                    case 32: {
                        RunProperties5.this.underlineFill = new NamedObject("uFill", new FillProperties(reader));
                        break;
                    }
                    // latin, ea, cs and sym all parse as FontFace and differ only in which field
                    // they fill and the name writeXml gives them back.
                    case 33: {
                        RunProperties5.this.latinFont = new FontFace(reader);
                        break;
                    }
                    case 34: {
                        RunProperties5.this.eastAsianFont = new FontFace(reader);
                        break;
                    }
                    case 35: {
                        RunProperties5.this.complexScriptFont = new FontFace(reader);
                        break;
                    }
                    case 36: {
                        RunProperties5.this.symbolFont = new FontFace(reader);
                        break;
                    }
                    case 37: {
                        RunProperties5.this.clickHyperlink = new HyperlinkClick(reader);
                        break;
                    }
                    case 38: {
                        RunProperties5.this.mouseOverHyperlink = new HyperlinkClick(reader);
                        break;
                    }
                    case 39: {
                        RunProperties5.this.extensionList = new ExtensionList4(reader);
                        break;
                    }
                    // Returns false for names outside the list; the matched cases break to the
                    // shared return true below.
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty run with every field at its unset marker, for callers that fill it through
     * setters and create methods.
     */
    public RunProperties5() {
        this.initDefaults();
    }

    /**
     * Runs before any parsing; writeXml compares dirty, error, smartTagClean and smartTagId
     * against exactly these values when deciding what to omit, so changing a default here changes
     * what is written.
     */
    private void initDefaults() {
        // -1 marks an unset tri-state attribute, NaN an unset numeric one
        this.kumimoji = -1;
        this.size = Float.NaN;
        this.bold = -1;
        this.italic = -1;
        this.underline = -1;
        this.strike = -1;
        this.kerning = Float.NaN;
        this.capitalization = -1;
        this.spacing = Float.NaN;
        this.normalizeHeight = -1;
        this.baseline = Float.NaN;
        this.noProof = -1;
        this.dirty = true;
        this.error = false;
        this.smartTagClean = true;
        this.smartTagId = 0L;
    }

    /**
     * Writes every attribute before any child element. Children follow in a fixed order: ln, fill,
     * effect, highlight, underline line, underline fill, latin, ea, cs, sym, hlinkClick,
     * hlinkMouseOver, extLst. Each child gets prefix "a" whatever prefix the run itself was given.
     */
    @Override
    public void writeXml(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only -1 suppresses the attribute; any stored value other than 1 is written as "0".
        if (this.kumimoji != -1) {
            writer.writeAttribute("kumimoji", (this.kumimoji == 1) ? "1" : "0");
        }
        if (this.lang != null) {
            writer.writeAttribute("lang", this.lang);
        }
        if (this.altLang != null) {
            writer.writeAttribute("altLang", this.altLang);
        }
        // Reverses the parse scaling by multiplying by 100 and rounding, e.g. 10.5 becomes 1050; a
        // size set to NaN through setSize is simply omitted.
        if (!FloatHelper.isNaN(this.size)) {
            writer.writeAttribute("sz", ValueConverter.formatInteger(TypeChecks.convertType(MathUtil.round(this.size * 100.0f), 14)));
        }
        if (this.bold != -1) {
            writer.writeAttribute("b", (this.bold == 1) ? "1" : "0");
        }
        if (this.italic != -1) {
            writer.writeAttribute("i", (this.italic == 1) ? "1" : "0");
        }
        if (this.underline != -1) {
            writer.writeAttribute("u", UnderlineType.underlineName(this.underline));
        }
        if (this.strike != -1) {
            writer.writeAttribute("strike", StrikeType.format(this.strike));
        }
        if (!FloatHelper.isNaN(this.kerning)) {
            writer.writeAttribute("kern", ValueConverter.formatInteger(TypeChecks.convertType(MathUtil.round(this.kerning * 100.0f), 14)));
        }
        if (this.capitalization != -1) {
            writer.writeAttribute("cap", SizeCodec2.formatSize(this.capitalization));
        }
        if (!FloatHelper.isNaN(this.spacing)) {
            writer.writeAttribute("spc", ValueConverter.formatInteger(TypeChecks.convertType(MathUtil.round(this.spacing * 100.0f), 14)));
        }
        if (this.normalizeHeight != -1) {
            writer.writeAttribute("normalizeH", (this.normalizeHeight == 1) ? "1" : "0");
        }
        // The output form is chosen by the writer's usePercentFormat, not by how the value was
        // read. With it set, the float is formatted and followed by '%'; otherwise it is scaled by
        // 1000 and rounded, e.g. 12.5 becomes 12500.
        if (!FloatHelper.isNaN(this.baseline)) {
            if (writer.usePercentFormat) {
                writer.writeAttribute("baseline", StringUtil.concat(ValueConverter.formatFloat(this.baseline), "%"));
            }
            else {
                writer.writeAttribute("baseline", ValueConverter.formatInteger(TypeChecks.convertType(MathUtil.round(this.baseline * 1000.0f), 14)));
            }
        }
        if (this.noProof != -1) {
            writer.writeAttribute("noProof", (this.noProof == 1) ? "1" : "0");
        }
        // dirty, err and smtClean appear only when they differ from the initDefaults values, so a
        // freshly built run writes none of them.
        if (!this.dirty) {
            writer.writeAttribute("dirty", this.dirty ? "1" : "0");
        }
        if (this.error) {
            writer.writeAttribute("err", this.error ? "1" : "0");
        }
        if (!this.smartTagClean) {
            writer.writeAttribute("smtClean", this.smartTagClean ? "1" : "0");
        }
        // Masks to 32 bits, so an id such as 0x100000000, whose low half is zero, is left out even
        // though the field is non-zero.
        if ((this.smartTagId & 0xFFFFFFFFL) != 0x0L) {
            writer.writeAttribute("smtId", ValueConverter.formatLong(this.smartTagId));
        }
        if (this.bookmark != null) {
            writer.writeAttribute("bmk", this.bookmark);
        }
        // Children stored directly in typed fields are written under fixed names; only the tagged
        // slots below take their name from the stored id.
        if (this.lineProperties != null) {
            this.lineProperties.writeContent("a", writer, "ln");
        }
        // The fill's id is looked up in propertyNames to choose the cast. An id outside 20–25
        // matches no case, and nothing is written for the fill.
        if (this.fillProperties != null) {
            switch (RunProperties5.propertyNames.indexOf(this.fillProperties.getId())) {
                // Each fill type has its own write method name (writeXml, write, writeElement,
                // writeTo), so a new kind needs a matching case here as well as in the reader and
                // createFillProperties.
                case 20: {
                    ((DrawingNamespaceElement)this.fillProperties.getValue()).writeXml("a", writer, this.fillProperties.getId());
                    break;
                }
                case 21: {
                    ((ColorChoice4)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
                    break;
                }
                case 22: {
                    ((GradientFill3)this.fillProperties.getValue()).writeXml("a", writer, this.fillProperties.getId());
                    break;
                }
                case 23: {
                    ((BlipFillElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 24: {
                    ((PatternFill)this.fillProperties.getValue()).writeTo("a", writer, this.fillProperties.getId());
                    break;
                }
                case 25: {
                    ((EmptyElement)this.fillProperties.getValue()).writeTo("a", writer, this.fillProperties.getId());
                    break;
                }
            }
        }
        // Same id dispatch as the fill, with ids 26 and 27 selecting EffectList or
        // EffectContainer2.
        if (this.effectProperties != null) {
            switch (RunProperties5.propertyNames.indexOf(this.effectProperties.getId())) {
                case 26: {
                    ((EffectList)this.effectProperties.getValue()).writeXml("a", writer, this.effectProperties.getId());
                    break;
                }
                case 27: {
                    ((EffectContainer2)this.effectProperties.getValue()).writeXml("a", writer, this.effectProperties.getId());
                    break;
                }
            }
        }
        if (this.highlight != null) {
            this.highlight.writeElement("a", writer, "highlight");
        }
        // Underline line and underline fill use the same id dispatch, with indices 29–30 and
        // 31–32.
        if (this.underlineLine != null) {
            switch (RunProperties5.propertyNames.indexOf(this.underlineLine.getId())) {
                case 29: {
                    ((EmptyElement13)this.underlineLine.getValue()).writeElement("a", writer, this.underlineLine.getId());
                    break;
                }
                case 30: {
                    ((LineProperties)this.underlineLine.getValue()).writeContent("a", writer, this.underlineLine.getId());
                    break;
                }
            }
        }
        if (this.underlineFill != null) {
            switch (RunProperties5.propertyNames.indexOf(this.underlineFill.getId())) {
                case 31: {
                    ((EmptyElement5)this.underlineFill.getValue()).writeXml("a", writer, this.underlineFill.getId());
                    break;
                }
                case 32: {
                    ((FillProperties)this.underlineFill.getValue()).writeXml("a", writer, this.underlineFill.getId());
                    break;
                }
            }
        }
        // Fonts are written in latin, ea, cs, sym order, whatever order they were read or created
        // in.
        if (this.latinFont != null) {
            this.latinFont.writeContent("a", writer, "latin");
        }
        if (this.eastAsianFont != null) {
            this.eastAsianFont.writeContent("a", writer, "ea");
        }
        if (this.complexScriptFont != null) {
            this.complexScriptFont.writeContent("a", writer, "cs");
        }
        if (this.symbolFont != null) {
            this.symbolFont.writeContent("a", writer, "sym");
        }
        if (this.clickHyperlink != null) {
            this.clickHyperlink.write("a", writer, "hlinkClick");
        }
        if (this.mouseOverHyperlink != null) {
            this.mouseOverHyperlink.write("a", writer, "hlinkMouseOver");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Create methods only fill an empty slot: a second call throws DuplicateElementException
     * instead of replacing the child. No setters exist for child slots, so the returned object is
     * how the new child gets configured.
     */
    public final LineProperties createLineProperties() {
        if (this.lineProperties != null) {
            throw new DuplicateElementException("Only one <ln> element can be added.");
        }
        return this.lineProperties = new LineProperties();
    }

    public final ColorChoice2 createHighlight() {
        if (this.highlight != null) {
            throw new DuplicateElementException("Only one <highlight> element can be added.");
        }
        this.highlight = new ColorChoice2();
        return this.highlight;
    }

    public final FontFace createLatinFont() {
        if (this.latinFont != null) {
            throw new DuplicateElementException("Only one <latin> element can be added.");
        }
        this.latinFont = new FontFace();
        return this.latinFont;
    }

    public final FontFace createEastAsianFont() {
        if (this.eastAsianFont != null) {
            throw new DuplicateElementException("Only one <ea> element can be added.");
        }
        this.eastAsianFont = new FontFace();
        return this.eastAsianFont;
    }

    public final FontFace createComplexScriptFont() {
        if (this.complexScriptFont != null) {
            throw new DuplicateElementException("Only one <cs> element can be added.");
        }
        this.complexScriptFont = new FontFace();
        return this.complexScriptFont;
    }

    public final FontFace createSymbolFont() {
        if (this.symbolFont != null) {
            throw new DuplicateElementException("Only one <sym> element can be added.");
        }
        this.symbolFont = new FontFace();
        return this.symbolFont;
    }

    public final HyperlinkClick createClickHyperlink() {
        if (this.clickHyperlink != null) {
            throw new DuplicateElementException("Only one <hlinkClick> element can be added.");
        }
        this.clickHyperlink = new HyperlinkClick();
        return this.clickHyperlink;
    }

    public final HyperlinkClick createMouseOverHyperlink() {
        if (this.mouseOverHyperlink != null) {
            throw new DuplicateElementException("Only one <hlinkMouseOver> element can be added.");
        }
        this.mouseOverHyperlink = new HyperlinkClick();
        return this.mouseOverHyperlink;
    }

    /**
     * Takes the element name "effectLst" or "effectDag". The occupied-slot check runs first, so a
     * filled slot reports that even for a bad name. Any other name, including a fill name, throws
     * with "Wrong element".
     */
    public final NamedObject createEffectProperties(final String name) {
        if (this.effectProperties != null) {
            throw new DuplicateElementException("EffectProperties already is initialized.");
        }
        switch (RunProperties5.propertyNames.indexOf(name)) {
            case 26: {
                this.effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            }
            case 27: {
                this.effectProperties = new NamedObject("effectDag", new EffectContainer2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.effectProperties;
    }

    /**
     * Accepts one of the six fill names and stores a fresh instance of the matching type; to
     * configure it, getValue on the returned NamedObject must be cast to that type.
     */
    public final NamedObject createFillProperties(final String name) {
        if (this.fillProperties != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        }
        switch (RunProperties5.propertyNames.indexOf(name)) {
            case 20: {
                this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            }
            case 21: {
                this.fillProperties = new NamedObject("solidFill", new ColorChoice4());
                break;
            }
            case 22: {
                this.fillProperties = new NamedObject("gradFill", new GradientFill3());
                break;
            }
            case 23: {
                this.fillProperties = new NamedObject("blipFill", new BlipFillElement());
                break;
            }
            case 24: {
                this.fillProperties = new NamedObject("pattFill", new PatternFill());
                break;
            }
            case 25: {
                this.fillProperties = new NamedObject("grpFill", new EmptyElement());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.fillProperties;
    }

    /**
     * "uFillTx" yields an EmptyElement5 and "uFill" a FillProperties; any other name throws after
     * the occupancy check.
     */
    public final NamedObject createUnderlineFill(final String name) {
        if (this.underlineFill != null) {
            throw new DuplicateElementException("TextUnderlineFill already is initialized.");
        }
        switch (RunProperties5.propertyNames.indexOf(name)) {
            case 31: {
                this.underlineFill = new NamedObject("uFillTx", new EmptyElement5());
                break;
            }
            case 32: {
                this.underlineFill = new NamedObject("uFill", new FillProperties());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.underlineFill;
    }

    /**
     * "uLnTx" yields an EmptyElement13 and "uLn" a LineProperties; any other name throws after the
     * occupancy check.
     */
    public final NamedObject createUnderlineLine(final String name) {
        if (this.underlineLine != null) {
            throw new DuplicateElementException("TextUnderlineLine already is initialized.");
        }
        switch (RunProperties5.propertyNames.indexOf(name)) {
            case 29: {
                this.underlineLine = new NamedObject("uLnTx", new EmptyElement13());
                break;
            }
            case 30: {
                this.underlineLine = new NamedObject("uLn", new LineProperties());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.underlineLine;
    }

    /**
     * Returns the raw tri-state byte, -1 when unset, rather than a boolean.
     */
    public final byte getKumimoji() {
        return this.kumimoji;
    }

    public final void setKumimoji(final byte value) {
        this.kumimoji = value;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setLang(final String value) {
        this.lang = value;
    }

    public final String getAltLang() {
        return this.altLang;
    }

    public final void setAltLang(final String value) {
        this.altLang = value;
    }

    /**
     * Returns NaN, not zero, when sz was absent or never set.
     */
    public final float getSize() {
        return this.size;
    }

    /**
     * Takes the already-scaled value, e.g. 18.0 for sz="1800"; passing Float.NaN removes the
     * attribute from output.
     */
    public final void setSize(final float value) {
        this.size = value;
    }

    public final byte getBold() {
        return this.bold;
    }

    /**
     * Pass -1 to clear, 1 for true; any other byte is written as "0".
     */
    public final void setBold(final byte value) {
        this.bold = value;
    }

    public final byte getItalic() {
        return this.italic;
    }

    public final void setItalic(final byte value) {
        this.italic = value;
    }

    public final byte getUnderline() {
        return this.underline;
    }

    public final void setUnderline(final byte value) {
        this.underline = value;
    }

    public final byte getStrike() {
        return this.strike;
    }

    public final void setStrike(final byte value) {
        this.strike = value;
    }

    public final float getKerning() {
        return this.kerning;
    }

    public final void setKerning(final float value) {
        this.kerning = value;
    }

    public final byte getCapitalization() {
        return this.capitalization;
    }

    public final void setCapitalization(final byte value) {
        this.capitalization = value;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final void setSpacing(final float value) {
        this.spacing = value;
    }

    public final byte getNormalizeHeight() {
        return this.normalizeHeight;
    }

    public final void setNormalizeHeight(final byte value) {
        this.normalizeHeight = value;
    }

    /**
     * Returns the same number whether the source used the percent form or the thousandths form.
     */
    public final float getBaseline() {
        return this.baseline;
    }

    public final void setBaseline(final float value) {
        this.baseline = value;
    }

    public final byte getNoProof() {
        return this.noProof;
    }

    public final void setNoProof(final byte value) {
        this.noProof = value;
    }

    /**
     * Only false changes output; true matches the default and is omitted.
     */
    public final void setDirty(final boolean value) {
        this.dirty = value;
    }

    public final boolean getError() {
        return this.error;
    }

    public final void setError(final boolean value) {
        this.error = value;
    }

    public final boolean getSmartTagClean() {
        return this.smartTagClean;
    }

    public final void setSmartTagClean(final boolean value) {
        this.smartTagClean = value;
    }

    public final long getSmartTagId() {
        return this.smartTagId;
    }

    /**
     * The full long is stored and formatted, but only its low 32 bits decide whether smtId is
     * written at all.
     */
    public final void setSmartTagId(final long value) {
        this.smartTagId = value;
    }

    public final String getBookmark() {
        return this.bookmark;
    }

    public final void setBookmark(final String value) {
        this.bookmark = value;
    }

    /**
     * Child getters return null when the child was neither read nor created.
     */
    public final LineProperties getLineProperties() {
        return this.lineProperties;
    }

    /**
     * Returns the tagged wrapper; check getId before casting getValue, since the type depends on
     * which fill was chosen.
     */
    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }

    public final NamedObject getEffectProperties() {
        return this.effectProperties;
    }

    public final ColorChoice2 getHighlight() {
        return this.highlight;
    }

    public final NamedObject getUnderlineLine() {
        return this.underlineLine;
    }

    public final NamedObject getUnderlineFill() {
        return this.underlineFill;
    }

    public final FontFace getLatinFont() {
        return this.latinFont;
    }

    public final FontFace getEastAsianFont() {
        return this.eastAsianFont;
    }

    public final FontFace getComplexScriptFont() {
        return this.complexScriptFont;
    }

    public final FontFace getSymbolFont() {
        return this.symbolFont;
    }

    public final HyperlinkClick getClickHyperlink() {
        return this.clickHyperlink;
    }

    public final HyperlinkClick getMouseOverHyperlink() {
        return this.mouseOverHyperlink;
    }
}
