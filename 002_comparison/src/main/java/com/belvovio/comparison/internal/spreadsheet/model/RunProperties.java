/*
 * Holds the character formatting of a text run and converts it to and from XML. Reading goes
 * through readContent, which first hands the start tag to readAttributes and then dispatches each
 * child element by its position in ELEMENT_NAMES. write emits the same attributes and children
 * again in a fixed order and leaves out any that are unset. Scalar attributes use -1 or NaN as an
 * absent marker set by resetDefaults, so the writer can tell an unset value from a real one.
 * Children can also be built in code through the factory objects made in initChildren, whose
 * private create methods allow each child, or each choice group, to be created only once.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.platform.lang.BitOps;
import com.belvovio.comparison.internal.spreadsheet.platform.lang.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.platform.system.BoundsChecker;
import com.belvovio.comparison.internal.spreadsheet.platform.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.platform.system.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.platform.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.platform.system.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.platform.system.xml.XmlWriter;

/**
 * Character properties of a text run: attributes and child elements read from and written to XML.
 */
public class RunProperties extends FormElementBase {
    /**
     * Tri-state flag as returned by parseBoolean: -1 means the attribute was absent, 1 is written
     * as "1", and any other value is written as "0". bold, italic, normalizeH and noProof follow
     * the same rule.
     */
    private byte kumimoji;
    /**
     * lang, altLang and bookmark use null for absent; resetDefaults does not touch them.
     */
    private String lang;
    private String altLang;
    /**
     * Stored as the sz attribute divided by 100, so sz="1200" gives 12.0; NaN means absent.
     * kerning and spacing use the same scale.
     */
    private float fontSize;
    private byte bold;
    private byte italic;
    /**
     * Underline style code from UnderlineType.parseUnderline, narrowed to a byte; -1 means absent.
     * strike and capitalization hold similar codes from their own converters.
     */
    private byte underline;
    private byte strike;
    private float kerning;
    private byte capitalization;
    private float spacing;
    private byte normalizeH;
    /**
     * Kept in the scale that write multiplies by 1000 before rounding; NaN means absent.
     */
    private float baseline;
    private byte noProof;
    /**
     * dirty, error and smartTagClean are plain booleans, so an absent attribute cannot be told
     * apart from one equal to its reset value.
     */
    private boolean dirty;
    private boolean error;
    private boolean smartTagClean;
    private long smartTagId;
    private String bookmark;
    /**
     * Child elements; null means the element is absent and nothing is written for it.
     */
    private ByteSink lineProperties;
    /**
     * Choice group: ChildElement pairs the chosen element name (noFill, solidFill, gradFill,
     * blipFill, pattFill or grpFill) with its object, and write picks the cast from that name.
     * effectProperties, textUnderlineLine and textUnderlineFill work the same way.
     */
    private ChildElement fillProperties;
    private ChildElement effectProperties;
    private ColorChoice highlight;
    private ChildElement textUnderlineLine;
    private ChildElement textUnderlineFill;
    private FontElement latin;
    private FontElement ea;
    private FontElement cs;
    private FontElement sym;
    private Hyperlink hlinkClick;
    private Hyperlink hlinkMouseOver;
    private ExtensionList3 extLst;

    /**
     * Abstract extension points: a provider hands out a RunProperties from get(), and a visitor
     * receives one in visit(). This class implements neither.
     */
    public static abstract class RunPropertiesProvider extends ElementBase {
        public abstract RunProperties get();
    }

    public static abstract class RunPropertiesVisitor extends ElementBase {
        public abstract void visit(RunProperties props);
    }

    /**
     * Callback objects assigned only in initChildren, so they stay null until it runs. Each
     * Provider or ActionFactory forwards to a private create method, and the ln and extLst
     * visitors forward copyFrom to a setter.
     */
    private ByteSink.Provider lineFactory;
    private ByteSink.Visitor lineVisitor;
    private ChildElement.ActionFactory fillFactory;
    private ChildElement.ActionFactory effectFactory;
    private ColorChoice.Provider highlightFactory;
    private ColorChoice.Visitor highlightVisitor;
    private ChildElement.ActionFactory underlineLineFactory;
    private ChildElement.ActionFactory underlineFillFactory;
    private FontElement.Provider latinFactory;
    private FontElement.Visitor latinVisitor;
    private FontElement.Provider eaFactory;
    private FontElement.Visitor eaVisitor;
    private FontElement.Provider csFactory;
    private FontElement.Visitor csVisitor;
    private FontElement.Provider symFactory;
    private FontElement.Visitor symVisitor;
    private Hyperlink.Provider hlinkClickFactory;
    private Hyperlink.Visitor hlinkClickVisitor;
    private Hyperlink.Provider hlinkMouseOverFactory;
    private Hyperlink.Visitor hlinkMouseOverVisitor;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstVisitor;

    /**
     * One index shared by child elements (positions 0–20) and attributes (21–39). Every switch in
     * this class uses these numeric positions, so inserting or reordering a name shifts all later
     * cases. An element whose name falls in the attribute range, or an attribute in the element
     * range, reaches a default branch.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("ln",
            "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag", "highlight",
            "uLnTx", "uLn", "uFillTx", "uFill", "latin", "ea", "cs", "sym", "hlinkClick", "hlinkMouseOver", "extLst",
            "kumimoji", "lang", "altLang", "sz", "b", "i", "u", "strike", "kern", "cap", "spc", "normalizeH", "baseline",
            "noProof", "dirty", "err", "smtClean", "smtId", "bmk");

    /**
     * Fills the fields from the current start element: attributes first, then each direct child
     * until the matching end tag. A child seen twice replaces the earlier one, because each case
     * just reassigns its field. Within a choice group, for example solidFill followed by noFill,
     * the last one read wins.
     */
    @Override
    protected void readContent(XmlReader xmlReader) {
        // Saved so the loop stops at the end tag that closes this element rather than at the end
        // tag of a nested child.
        String elementName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no end tag to wait for.
        if (xmlReader.isEmptyElement()) return;
        // While this is true and isSkipped is false, the loop test does not call hasNext, so the
        // node reached by skipCurrent is examined instead of being passed over.
        boolean skipping = false;
        // Reads child nodes until the end element (node type 15) with the same name.
        while (((skipping && !xmlReader.isSkipped()) || xmlReader.hasNext())
                && (xmlReader.getNodeType() != 15 || !StringUtil.isSameName(xmlReader.getLocalName(), elementName))) {
            // Cleared each round so that only an actual skip bypasses hasNext on the next test.
            skipping = false;
            // Node type 1 is an element.
            if (xmlReader.getNodeType() == 1) {
                // Each recognised child is constructed from the reader, which reads that child's
                // content. The name given to ChildElement.of records which alternative was read,
                // so write can cast it back.
                switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        // ln is a ByteSink, the same type used for the uLn alternative of the
                        // underline line.
                        lineProperties = new ByteSink(xmlReader);
                        break;
                    case 1:
                        fillProperties = ChildElement.of("noFill", new EmptyEffect(xmlReader));
                        break;
                    case 2:
                        fillProperties = ChildElement.of("solidFill", new ColorChoice2(xmlReader));
                        break;
                    case 3:
                        fillProperties = ChildElement.of("gradFill", new Section(xmlReader));
                        break;
                    case 4:
                        fillProperties = ChildElement.of("blipFill", new BlipFill(xmlReader));
                        break;
                    case 5:
                        fillProperties = ChildElement.of("pattFill", new PatternFill2(xmlReader));
                        break;
                    case 6:
                        fillProperties = ChildElement.of("grpFill", new GroupFill(xmlReader));
                        break;
                    case 7:
                        effectProperties = ChildElement.of("effectLst", new EffectList(xmlReader));
                        break;
                    case 8:
                        effectProperties = ChildElement.of("effectDag", new EffectDag(xmlReader));
                        break;
                    case 9:
                        // highlight has no alternatives, so it is stored directly without a
                        // ChildElement wrapper. The fonts, hyperlinks and extLst below are stored
                        // the same way.
                        highlight = new ColorChoice(xmlReader);
                        break;
                    case 10:
                        textUnderlineLine = ChildElement.of("uLnTx", new EmptyEffectElement(xmlReader));
                        break;
                    case 11:
                        textUnderlineLine = ChildElement.of("uLn", new ByteSink(xmlReader));
                        break;
                    case 12:
                        textUnderlineFill = ChildElement.of("uFillTx", new NoAttributeElement(xmlReader));
                        break;
                    case 13:
                        textUnderlineFill = ChildElement.of("uFill", new FillProperties2(xmlReader));
                        break;
                    case 14:
                        latin = new FontElement(xmlReader);
                        break;
                    case 15:
                        ea = new FontElement(xmlReader);
                        break;
                    case 16:
                        cs = new FontElement(xmlReader);
                        break;
                    case 17:
                        sym = new FontElement(xmlReader);
                        break;
                    case 18:
                        hlinkClick = new Hyperlink(xmlReader);
                        break;
                    case 19:
                        hlinkMouseOver = new Hyperlink(xmlReader);
                        break;
                    case 20:
                        extLst = new ExtensionList3(xmlReader);
                        break;
                    // Unknown elements, and names in the attribute range, are skipped together
                    // with their content.
                    default:
                        xmlReader.skipCurrent();
                        skipping = true;
                }
            }
        }
    }

    /**
     * Walks the start tag's attributes and converts each known one into its field; unknown
     * attributes are ignored. moveToElementContent is called once all attributes are consumed,
     * before readContent looks for children.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not formatting attributes, so
            // they bypass the name lookup.
            if ("xmlns".equals(xmlReader.getAttrPrefix())) {
                continue;
            }
            switch (ELEMENT_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 21:
                    kumimoji = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 22:
                    lang = xmlReader.getAttributeValue();
                    break;
                case 23:
                    altLang = xmlReader.getAttributeValue();
                    break;
                case 24:
                    // sz arrives in hundredths: "1800" becomes 18.0, and write multiplies by 100
                    // to restore it.
                    fontSize = ValueConverter.parseFloat(xmlReader.getAttributeValue()) / 100.0F;
                    break;
                case 25:
                    bold = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 26:
                    italic = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 27:
                    // The code from UnderlineType is narrowed to a byte; write maps it back with
                    // formatUnderline.
                    underline = (byte) UnderlineType.parseUnderline(xmlReader.getAttributeValue());
                    break;
                case 28:
                    strike = (byte) StrikeTypes.parseStrike(xmlReader.getAttributeValue());
                    break;
                case 29:
                    kerning = ValueConverter.parseFloat(xmlReader.getAttributeValue()) / 100.0F;
                    break;
                case 30:
                    capitalization = (byte) DisplayLevelConverter.fromText(xmlReader.getAttributeValue());
                    break;
                case 31:
                    spacing = ValueConverter.parseFloat(xmlReader.getAttributeValue()) / 100.0F;
                    break;
                case 32:
                    normalizeH = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 33:
                    // A value ending in '%' is a percentage: the sign is cut off, and the number,
                    // such as 30 from "30%", is parsed as a double and passed through
                    // BitOps.roundFloat. Any other form goes through parseThousandths and is
                    // divided by 1000.
                    if (xmlReader.getAttributeValue().charAt(xmlReader.getAttributeValue().length() - 1) == '%') {
                        baseline = BitOps.roundFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(xmlReader.getAttributeValue(), 0, xmlReader.getAttributeValue().length() - 1))), 14);
                    } else
                        baseline = ValueConverter.parseThousandths(xmlReader.getAttributeValue()) / 1000.0F;
                    break;
                case 34:
                    noProof = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 35:
                    // Unlike the tri-state flags, these three parse straight into booleans and
                    // overwrite the values set by resetDefaults.
                    dirty = ValueConverter.parseBool(xmlReader.getAttributeValue());
                    break;
                case 36:
                    error = ValueConverter.parseBool(xmlReader.getAttributeValue());
                    break;
                case 37:
                    smartTagClean = ValueConverter.parseBool(xmlReader.getAttributeValue());
                    break;
                case 38:
                    smartTagId = BitOps.roundLong(ValueConverter.parseLong(xmlReader.getAttributeValue()), 11);
                    break;
                case 39:
                    bookmark = xmlReader.getAttributeValue();
                    break;
                // Attributes outside positions 21–39 are ignored without error.
                default:
                    break;
            }
        }
        // Runs after every attribute has been consumed, so readContent's checks work on the
        // element rather than on an attribute.
        xmlReader.moveToElementContent();
    }

    /**
     * Builds the object by reading the element the reader is positioned on, through the inherited
     * readElement.
     */
    public RunProperties(XmlReader xmlReader) {
        super();
        readElement(xmlReader);
    }

    /**
     * Builds an empty object through init(), for callers that fill it with setters and the child
     * factories before calling write.
     */
    public RunProperties() {
        super();
        init();
    }

    /**
     * Puts every scalar attribute into its absent state, so write emits nothing for it until a
     * setter or the reader assigns a value.
     */
    @Override
    protected void resetDefaults() {
        // -1 and NaN mark attributes that are not set.
        kumimoji = -1;
        fontSize = Float.NaN;
        bold = -1;
        italic = -1;
        underline = -1;
        strike = -1;
        kerning = Float.NaN;
        capitalization = -1;
        spacing = Float.NaN;
        normalizeH = -1;
        baseline = Float.NaN;
        noProof = -1;
        // dirty=true, error=false, smartTagClean=true and smartTagId=0 are exactly the values
        // write leaves out; only a different value produces an attribute.
        dirty = true;
        error = false;
        smartTagClean = true;
        smartTagId = 0;
    }

    /**
     * Creates the callback objects. The factories route to private create methods, which allow one
     * instance per child or choice group and throw InvalidElementException on a second call.
     */
    @Override
    protected void initChildren() {
        lineFactory = new ByteSink.Provider() {
            @Override
            public ByteSink create() {
                return RunProperties.this.createLineProperties();
            }
        };
        // Unlike lineFactory, this path assigns lineProperties directly and replaces any existing
        // ln without the one-only check.
        lineVisitor = new ByteSink.Visitor() {
            @Override
            public void copyFrom(ByteSink value) {
                RunProperties.this.setLineProperties(value);
            }
        };
        fillFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return RunProperties.this.createFill(name);
            }
        };
        effectFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return RunProperties.this.createEffect(name);
            }
        };
        highlightFactory = new ColorChoice.Provider() {
            @Override
            public ColorChoice create() {
                return RunProperties.this.createHighlight();
            }
        };
        // The highlight, font and hyperlink visitors are empty subclasses with no overrides here.
        highlightVisitor = new ColorChoice.Visitor() {
        };
        underlineLineFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return RunProperties.this.createUnderlineLine(name);
            }
        };
        underlineFillFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return RunProperties.this.createUnderlineFill(name);
            }
        };
        latinFactory = new FontElement.Provider() {
            @Override
            public FontElement create() {
                return RunProperties.this.createLatin();
            }
        };
        latinVisitor = new FontElement.Visitor() {
        };
        eaFactory = new FontElement.Provider() {
            @Override
            public FontElement create() {
                return RunProperties.this.createEa();
            }
        };
        eaVisitor = new FontElement.Visitor() {
        };
        csFactory = new FontElement.Provider() {
            @Override
            public FontElement create() {
                return RunProperties.this.createCs();
            }
        };
        csVisitor = new FontElement.Visitor() {
        };
        symFactory = new FontElement.Provider() {
            @Override
            public FontElement create() {
                return RunProperties.this.createSym();
            }
        };
        symVisitor = new FontElement.Visitor() {
        };
        hlinkClickFactory = new Hyperlink.Provider() {
            @Override
            public Hyperlink create() {
                return RunProperties.this.createHlinkClick();
            }
        };
        hlinkClickVisitor = new Hyperlink.Visitor() {
        };
        hlinkMouseOverFactory = new Hyperlink.Provider() {
            @Override
            public Hyperlink create() {
                return RunProperties.this.createHlinkMouseOver();
            }
        };
        hlinkMouseOverVisitor = new Hyperlink.Visitor() {
        };
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return RunProperties.this.createExtLst();
            }
        };
        // copyFrom goes through setExtLst, which replaces extLst without the one-only check of
        // createExtLst.
        extLstVisitor = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer value) {
                RunProperties.this.setExtLst(value);
            }
        };
    }

    /**
     * Empty override; run properties set up no links.
     */
    @Override
    protected void initLinks() {

    }

    /**
     * Emits the start tag and every set attribute in a fixed order. It then writes the children in
     * the order ln, fill, effect, highlight, underline line, underline fill, latin, ea, cs, sym,
     * hlinkClick, hlinkMouseOver, extLst, and finally the end tag. The ns argument applies only to
     * this element's own tag; every child is written with prefix "a".
     */
    @Override
    public void write(String ns, XmlWriter xmlWriter, String elementName) {
        xmlWriter.startElement(ns, elementName, null);
        if (kumimoji != -1) {
            xmlWriter.writeAttribute("kumimoji", kumimoji == 1 ? "1" : "0");
        }
        if (lang != null) {
            xmlWriter.writeAttribute("lang", lang);
        }
        if (altLang != null) {
            xmlWriter.writeAttribute("altLang", altLang);
        }
        if (!BoundsChecker.isNaN(fontSize)) {
            // Reverses the read scaling: fontSize 12.5 gives roundToInt(1250.0), which then passes
            // through BitOps.roundInt before formatting. kern and spc below use the same steps.
            xmlWriter.writeAttribute("sz", ValueConverter.formatInt(BitOps.roundInt(MathHelper.roundToInt(fontSize * 100), 14)));
        }
        if (bold != -1) {
            xmlWriter.writeAttribute("b", bold == 1 ? "1" : "0");
        }
        if (italic != -1) {
            xmlWriter.writeAttribute("i", italic == 1 ? "1" : "0");
        }
        if (underline != -1) {
            xmlWriter.writeAttribute("u", UnderlineType.formatUnderline(underline));
        }
        if (strike != -1) {
            xmlWriter.writeAttribute("strike", StrikeTypes.formatStrike(strike));
        }
        if (!BoundsChecker.isNaN(kerning)) {
            xmlWriter.writeAttribute("kern", ValueConverter.formatInt(BitOps.roundInt(MathHelper.roundToInt(kerning * 100), 14)));
        }
        if (capitalization != -1) {
            xmlWriter.writeAttribute("cap", DisplayLevelConverter.toText(capitalization));
        }
        if (!BoundsChecker.isNaN(spacing)) {
            xmlWriter.writeAttribute("spc", ValueConverter.formatInt(BitOps.roundInt(MathHelper.roundToInt(spacing * 100), 14)));
        }
        if (normalizeH != -1) {
            xmlWriter.writeAttribute("normalizeH", normalizeH == 1 ? "1" : "0");
        }
        if (!BoundsChecker.isNaN(baseline)) {
            // Scaled by 1000, not 100, matching the division by 1000 applied to a non-percentage
            // baseline when reading.
            xmlWriter.writeAttribute("baseline", ValueConverter.formatInt(BitOps.roundInt(MathHelper.roundToInt(baseline * 1000), 14)));
        }
        if (noProof != -1) {
            xmlWriter.writeAttribute("noProof", noProof == 1 ? "1" : "0");
        }
        // Written only when false, so the attribute value here is "0"; err below is written only
        // as "1" and smtClean only as "0".
        if (!dirty) {
            xmlWriter.writeAttribute("dirty", dirty ? "1" : "0");
        }
        if (error) {
            xmlWriter.writeAttribute("err", error ? "1" : "0");
        }
        if (!smartTagClean) {
            xmlWriter.writeAttribute("smtClean", smartTagClean ? "1" : "0");
        }
        if (BitOps.roundLong(Long.valueOf(smartTagId), 10) != BitOps.roundLong(Long.valueOf(0), 10)) {
            xmlWriter.writeAttribute("smtId", ValueConverter.formatLong(smartTagId));
        }
        if (bookmark != null) {
            xmlWriter.writeAttribute("bmk", bookmark);
        }
        if (lineProperties != null) {
            lineProperties.write("a", xmlWriter, "ln");
        }
        // The stored name chooses both the cast and the tag; a name outside positions 1–6 writes
        // nothing. The cast matches the object that readContent or createFill paired with that
        // name.
        if (fillProperties != null) {
            switch (ELEMENT_NAMES.indexOf(fillProperties.getName())) {
                case 1:
                    ((EmptyEffect) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                case 2:
                    ((ColorChoice2) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                case 3:
                    ((Section) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                case 4:
                    ((BlipFill) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                case 5:
                    ((PatternFill2) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                case 6:
                    ((GroupFill) fillProperties.getElement()).write("a", xmlWriter, fillProperties.getName());
                    break;
                default:
                    break;
            }
        }
        // The effect group is written the same way, limited to positions 7 and 8.
        if (effectProperties != null) {
            switch (ELEMENT_NAMES.indexOf(effectProperties.getName())) {
                case 7:
                    ((EffectList) effectProperties.getElement()).write("a", xmlWriter, effectProperties.getName());
                    break;
                case 8:
                    ((EffectDag) effectProperties.getElement()).write("a", xmlWriter, effectProperties.getName());
                    break;
                default:
                    break;
            }
        }
        if (highlight != null) {
            highlight.write("a", xmlWriter, "highlight");
        }
        // Underline line: "uLnTx" holds an EmptyEffectElement and "uLn" holds a ByteSink, as
        // created by readContent and createUnderlineLine.
        if (textUnderlineLine != null) {
            switch (ELEMENT_NAMES.indexOf(textUnderlineLine.getName())) {
                case 10:
                    ((EmptyEffectElement) textUnderlineLine.getElement()).write("a", xmlWriter, textUnderlineLine.getName());
                    break;
                case 11:
                    ((ByteSink) textUnderlineLine.getElement()).write("a", xmlWriter, textUnderlineLine.getName());
                    break;
                default:
                    break;
            }
        }
        // Underline fill: "uFillTx" holds a NoAttributeElement and "uFill" holds a
        // FillProperties2.
        if (textUnderlineFill != null) {
            switch (ELEMENT_NAMES.indexOf(textUnderlineFill.getName())) {
                case 12:
                    ((NoAttributeElement) textUnderlineFill.getElement()).write("a", xmlWriter, textUnderlineFill.getName());
                    break;
                case 13:
                    ((FillProperties2) textUnderlineFill.getElement()).write("a", xmlWriter, textUnderlineFill.getName());
                    break;
                default:
                    break;
            }
        }
        if (latin != null) {
            latin.write("a", xmlWriter, "latin");
        }
        if (ea != null) {
            ea.write("a", xmlWriter, "ea");
        }
        if (cs != null) {
            cs.write("a", xmlWriter, "cs");
        }
        if (sym != null) {
            sym.write("a", xmlWriter, "sym");
        }
        if (hlinkClick != null) {
            hlinkClick.write("a", xmlWriter, "hlinkClick");
        }
        if (hlinkMouseOver != null) {
            hlinkMouseOver.write("a", xmlWriter, "hlinkMouseOver");
        }
        if (extLst != null) {
            extLst.write("a", xmlWriter, "extLst");
        }
        xmlWriter.endElement();
    }

    /**
     * Exposes lineFactory; its create() adds a new empty ln and fails if one is already present.
     */
    public ByteSink.Provider getLineFactory() {
        return lineFactory;
    }

    /**
     * Throws InvalidElementException if ln already exists, whether it was read from XML or created
     * earlier. Otherwise it stores and returns a new empty ByteSink for the caller to fill.
     */
    private ByteSink createLineProperties() {
        if (lineProperties != null) {
            throw new InvalidElementException("Only one <ln> element can be added.");
        }
        lineProperties = new ByteSink();
        return lineProperties;
    }

    /**
     * Reached only through lineVisitor and replaces the value without checking.
     */
    private void setLineProperties(ByteSink lineProperties) {
        this.lineProperties = lineProperties;
    }

    public ColorChoice.Provider getHighlightFactory() {
        return highlightFactory;
    }

    /**
     * Same one-only rule as createLineProperties; the font, hyperlink and extLst creators below
     * follow it too.
     */
    private ColorChoice createHighlight() {
        if (highlight != null) {
            throw new InvalidElementException("Only one <highlight> element can be added.");
        }
        highlight = new ColorChoice();
        return highlight;
    }

    public FontElement.Provider getLatinFactory() {
        return latinFactory;
    }

    private FontElement createLatin() {
        if (latin != null) {
            throw new InvalidElementException("Only one <latin> element can be added.");
        }
        latin = new FontElement();
        return latin;
    }

    public FontElement.Provider getEaFactory() {
        return eaFactory;
    }

    private FontElement createEa() {
        if (ea != null) {
            throw new InvalidElementException("Only one <ea> element can be added.");
        }
        ea = new FontElement();
        return ea;
    }

    public FontElement.Provider getCsFactory() {
        return csFactory;
    }

    private FontElement createCs() {
        if (cs != null) {
            throw new InvalidElementException("Only one <cs> element can be added.");
        }
        cs = new FontElement();
        return cs;
    }

    public FontElement.Provider getSymFactory() {
        return symFactory;
    }

    private FontElement createSym() {
        if (sym != null) {
            throw new InvalidElementException("Only one <sym> element can be added.");
        }
        sym = new FontElement();
        return sym;
    }

    public Hyperlink.Provider getHlinkClickFactory() {
        return hlinkClickFactory;
    }

    private Hyperlink createHlinkClick() {
        if (hlinkClick != null) {
            throw new InvalidElementException("Only one <hlinkClick> element can be added.");
        }
        hlinkClick = new Hyperlink();
        return hlinkClick;
    }

    public Hyperlink.Provider getHlinkMouseOverFactory() {
        return hlinkMouseOverFactory;
    }

    private Hyperlink createHlinkMouseOver() {
        if (hlinkMouseOver != null) {
            throw new InvalidElementException("Only one <hlinkMouseOver> element can be added.");
        }
        hlinkMouseOver = new Hyperlink();
        return hlinkMouseOver;
    }

    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * A value that is not an ExtensionList3 fails the cast with ClassCastException.
     */
    private void setExtLst(EffectContainer value) {
        extLst = (ExtensionList3) value;
    }

    public ChildElement.ActionFactory getEffectFactory() {
        return effectFactory;
    }

    /**
     * Creates the effect alternative named by the caller: "effectLst" or "effectDag" give new
     * empty objects, and any other name throws InvalidElementException. A second call once
     * effectProperties is set also throws, even with the other name.
     */
    private ChildElement createEffect(String name) {
        if (effectProperties != null) {
            throw new InvalidElementException("EffectProperties already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 7:
                effectProperties = ChildElement.of("effectLst", new EffectList());
                break;
            case 8:
                effectProperties = ChildElement.of("effectDag", new EffectDag());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return effectProperties;
    }

    public ChildElement.ActionFactory getFillFactory() {
        return fillFactory;
    }

    /**
     * Same pattern for the fill group: only names at positions 1–6 are accepted, so "solidFill"
     * stores a new ColorChoice2 under that name. The first successful call locks the group.
     */
    private ChildElement createFill(String name) {
        if (fillProperties != null) {
            throw new InvalidElementException("FillProperties already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 1:
                fillProperties = ChildElement.of("noFill", new EmptyEffect());
                break;
            case 2:
                fillProperties = ChildElement.of("solidFill", new ColorChoice2());
                break;
            case 3:
                fillProperties = ChildElement.of("gradFill", new Section());
                break;
            case 4:
                fillProperties = ChildElement.of("blipFill", new BlipFill());
                break;
            case 5:
                fillProperties = ChildElement.of("pattFill", new PatternFill2());
                break;
            case 6:
                fillProperties = ChildElement.of("grpFill", new GroupFill());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return fillProperties;
    }

    public ChildElement.ActionFactory getUnderlineFillFactory() {
        return underlineFillFactory;
    }

    /**
     * Accepts only "uFillTx" (a NoAttributeElement) or "uFill" (a FillProperties2).
     */
    private ChildElement createUnderlineFill(String name) {
        if (textUnderlineFill != null) {
            throw new InvalidElementException("TextUnderlineFill already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 12:
                textUnderlineFill = ChildElement.of("uFillTx", new NoAttributeElement());
                break;
            case 13:
                textUnderlineFill = ChildElement.of("uFill", new FillProperties2());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return textUnderlineFill;
    }

    public ChildElement.ActionFactory getUnderlineLineFactory() {
        return underlineLineFactory;
    }

    /**
     * Accepts only "uLnTx" (an EmptyEffectElement) or "uLn" (a ByteSink, the same type as ln).
     */
    private ChildElement createUnderlineLine(String name) {
        if (textUnderlineLine != null) {
            throw new InvalidElementException("TextUnderlineLine already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 10:
                textUnderlineLine = ChildElement.of("uLnTx", new EmptyEffectElement());
                break;
            case 11:
                textUnderlineLine = ChildElement.of("uLn", new ByteSink());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return textUnderlineLine;
    }

    /**
     * Returns -1 when the attribute is absent, following the tri-state rule on the field.
     */
    public byte getKumimoji() {
        return kumimoji;
    }

    /**
     * Passing -1 clears the attribute so that write omits it; the other byte setters work the same
     * way.
     */
    public void setKumimoji(byte value) {
        kumimoji = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        lang = value;
    }

    public String getAltLang() {
        return altLang;
    }

    public void setAltLang(String value) {
        altLang = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * The value is in the divided-by-100 scale; NaN clears it. setKerning and setSpacing use the
     * same scale.
     */
    public void setFontSize(float value) {
        fontSize = value;
    }

    public byte getBold() {
        return bold;
    }

    public void setBold(byte value) {
        bold = value;
    }

    public byte getItalic() {
        return italic;
    }

    public void setItalic(byte value) {
        italic = value;
    }

    public byte getUnderline() {
        return underline;
    }

    public void setUnderline(byte value) {
        underline = value;
    }

    public byte getStrike() {
        return strike;
    }

    public void setStrike(byte value) {
        strike = value;
    }

    public float getKerning() {
        return kerning;
    }

    public void setKerning(float value) {
        kerning = value;
    }

    public byte getCapitalization() {
        return capitalization;
    }

    public void setCapitalization(byte value) {
        capitalization = value;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float value) {
        spacing = value;
    }

    public byte getNormalizeH() {
        return normalizeH;
    }

    public void setNormalizeH(byte value) {
        normalizeH = value;
    }

    public float getBaseline() {
        return baseline;
    }

    /**
     * The value is in the scale that write multiplies by 1000; NaN clears it.
     */
    public void setBaseline(float value) {
        baseline = value;
    }

    public byte getNoProof() {
        return noProof;
    }

    public void setNoProof(byte value) {
        noProof = value;
    }

    /**
     * (Write-only) Sets the value written as the {@code dirty} attribute.
     */
    public void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Returns false unless err="1" was read or true was set.
     */
    public boolean getError() {
        return error;
    }

    public void setError(boolean value) {
        error = value;
    }

    public boolean getSmartTagClean() {
        return smartTagClean;
    }

    public void setSmartTagClean(boolean value) {
        smartTagClean = value;
    }

    /**
     * Zero, the reset value, keeps smtId out of the output.
     */
    public long getSmartTagId() {
        return smartTagId;
    }

    public void setSmartTagId(long value) {
        smartTagId = value;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String value) {
        bookmark = value;
    }

    /**
     * The child getters return the stored objects themselves, so changes made through them appear
     * in the next write; null means the child is absent.
     */
    public ByteSink getLineProperties() {
        return lineProperties;
    }

    /**
     * Returns the name/element pair; callers must cast getElement() according to getName(), as
     * write does.
     */
    public ChildElement getFillProperties() {
        return fillProperties;
    }

    public ChildElement getEffectProperties() {
        return effectProperties;
    }

    public ColorChoice getHighlight() {
        return highlight;
    }

    public ChildElement getTextUnderlineLine() {
        return textUnderlineLine;
    }

    public ChildElement getTextUnderlineFill() {
        return textUnderlineFill;
    }

    public FontElement getLatin() {
        return latin;
    }

    public FontElement getEa() {
        return ea;
    }

    public FontElement getCs() {
        return cs;
    }

    public FontElement getSym() {
        return sym;
    }

    public Hyperlink getHlinkClick() {
        return hlinkClick;
    }

    public Hyperlink getHlinkMouseOver() {
        return hlinkMouseOver;
    }
}
