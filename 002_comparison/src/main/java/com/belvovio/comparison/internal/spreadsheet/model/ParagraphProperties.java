/*
 * Holds a paragraph's formatting as read from and written back to a properties XML element: 52
 * attributes become typed fields, and child elements become either named tab-stop, drop-cap or
 * background-image entries or generic Annotation items. readXml captures the element name, lets
 * parseAttributes fill the fields, then walks the children. write emits the start tag, then every
 * field that differs from its unset value, then both child lists, then the end tag. PROPERTY_NAMES
 * is the one lookup shared by reading, writing and createTabStop: indexes 0 to 2 are child element
 * names and 3 to 54 are attribute names, so every switch case number depends on its order.
 * resetDefaults sets the values write tests against: -1 for tri-state bytes, 0 for enum codes and
 * 4294967295L for the three numeric fields, while string fields stay null until set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.document.system.util.BitOps;
import com.belvovio.comparison.internal.core.engine.document.system.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.InvalidElementException;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.XmlWriter;

/**
 * Paragraph properties
 * 
 */
public class ParagraphProperties extends FormElementBase
{
    /**
     * Line height
     */
    private String lineHeight;

    /**
     * Line height at least
     */
    private String lineHeightAtLeast;

    /**
     * Line spacing
     */
    private String lineSpacing;

    /**
     * Font independent line spacing
     */
    private byte fontIndependentLineSpacing;

    /**
     * Text align
     */
    private int textAlign;

    /**
     * Text align last
     */
    private int textAlignLast;

    /**
     * Justify single word
     */
    private byte justifySingleWord;

    /**
     * Keep together
     */
    private int keepTogether;

    /**
     * Widows
     */
    private long widows;

    /**
     * Orphans
     */
    private long orphans;

    /**
     * Tab stop distance
     */
    private String tabStopDistance;

    /**
     * Hyphenation keep
     */
    private int hyphenationKeep;

    /**
     * Hyphenation ladder count
     */
    private String hyphenationLadderCount;

    /**
     * Register true
     */
    private byte registerTrue;

    /**
     * Margin left
     */
    private String marginLeft;

    /**
     * Margin right
     */
    private String marginRight;

    /**
     * Text indent
     */
    private String textIndent;

    /**
     * Auto text indent
     */
    private byte autoTextIndent;

    /**
     * Margin top
     */
    private String marginTop;

    /**
     * Margin bottom
     */
    private String marginBottom;

    /**
     * Margin
     */
    private String margin;

    /**
     * Break before
     */
    private int breakBefore;

    /**
     * Break after
     */
    private int breakAfter;

    /**
     * Background color
     */
    private String backgroundColor;

    /**
     * Border
     */
    private String border;

    /**
     * Border top
     */
    private String borderTop;

    /**
     * Border bottom
     */
    private String borderBottom;

    /**
     * Border left
     */
    private String borderLeft;

    /**
     * Border right
     */
    private String borderRight;

    /**
     * Border line width
     */
    private String borderLineWidth;

    /**
     * Border line width top
     */
    private String borderLineWidthTop;

    /**
     * Border line width bottom
     */
    private String borderLineWidthBottom;

    /**
     * Border line width left
     */
    private String borderLineWidthLeft;

    /**
     * Border line width right
     */
    private String borderLineWidthRight;

    /**
     * Padding
     */
    private String padding;

    /**
     * Padding top
     */
    private String paddingTop;

    /**
     * Padding bottom
     */
    private String paddingBottom;

    /**
     * Padding left
     */
    private String paddingLeft;

    /**
     * Padding right
     */
    private String paddingRight;

    /**
     * Shadow
     */
    private String shadow;

    /**
     * Keep with next
     */
    private int keepWithNext;

    /**
     * Number lines
     */
    private boolean numberLines;

    /**
     * Line number
     */
    private long lineNumber;

    /**
     * Text autospace
     */
    private int textAutospace;

    /**
     * Punctuation wrap
     */
    private int punctuationWrap;

    /**
     * Line break
     */
    private int lineBreak;

    /**
     * Vertical align
     */
    private int verticalAlign;

    /**
     * Writing mode
     */
    private int writingMode;

    /**
     * Writing mode automatic
     */
    private byte writingModeAutomatic;

    /**
     * Snap to layout grid
     */
    private byte snapToLayoutGrid;

    /**
     * Page number
     */
    private String pageNumber;

    /**
     * Background transparency
     */
    private String backgroundTransparency;

    /**
     * Tab stops, drop cap and background image elements
     */
    private ItemList<ChildElement> tabStopItems;

    /**
     * Other child elements
     */
    private ItemList<Annotation> dropCapItems;

    /**
     * Routes named child creation to createTabStop, so any child made through it is also appended
     * to tabStopItems. Names other than tab-stops, drop-cap and background-image make it throw.
     */
    private ChildElement.ActionFactory itemFactory;
    private ChartAxisBase.Factory styleFactory;
    private Annotation.Factory childFactory;
    

    /**
     * Order matters: the position returned by indexOf drives every switch in this class, with 0 to
     * 2 naming child elements and 3 to 54 naming attributes, 55 entries in all. Adding or moving a
     * name shifts the case numbers in readXml, parseAttributes, write and createTabStop.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("tab-stops", "drop-cap", "background-image",
            "fo:line-height", "style:line-height-at-least", "style:line-spacing",
            "style:font-independent-line-spacing", "fo:text-align", "fo:text-align-last", "style:justify-single-word",
            "fo:keep-together", "fo:widows", "fo:orphans", "style:tab-stop-distance", "fo:hyphenation-keep",
            "fo:hyphenation-ladder-count", "style:register-true", "fo:margin-left", "fo:margin-right", "fo:text-indent",
            "style:auto-text-indent", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:break-before",
            "fo:break-after", "fo:background-color", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left",
            "fo:border-right", "style:border-line-width", "style:border-line-width-top",
            "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right",
            "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow",
            "fo:keep-with-next", "text:number-lines", "text:line-number", "style:text-autospace",
            "style:punctuation-wrap", "style:line-break", "style:vertical-align", "style:writing-mode",
            "style:writing-mode-automatic", "style:snap-to-layout-grid", "style:page-number",
            "style:background-transparency");

    /**
     * Reads one properties element: attributes first, then, unless the element is empty, each
     * child element until the matching end tag. Known children (index 0 to 2) go into
     * tabStopItems, and any other element becomes an Annotation in dropCapItems, including one
     * whose name happens to match an attribute entry.
     */
    @Override
    protected void readXml(XmlReader reader)
    {
        // Captured before the attribute pass so the loop below can recognise the end tag that
        // carries this same name.
        String name = reader.getElementName();
        parseAttributes(reader);
        // An empty element has no children and no separate end tag, so only the attributes are
        // kept.
        if (reader.isEmpty())
        {
            return;
        }

        // The loop keeps going while the reader reports more children, and it ends when the reader
        // sits on an end-element node whose name equals the one captured above.
        int depth = 0;
        // 15: end element
        while (((depth != 0 && !reader.isEof()) || reader.hasMoreChildren())
                && (reader.getNodeType() != 15 || !StringUtil.isSame(reader.getElementName(), name)))
        {
            depth = 0;
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Child names are looked up in the same index as attributes, and only positions 0
                // to 2 have dedicated types.
                switch (PROPERTY_NAMES.indexOf(reader.getElementName()))
                {
                    case 0:
                        TabStops tabStops = new TabStops(reader);
                        // Stored under the literal name so that write can switch on it later and
                        // pass it back as the element name.
                        tabStopItems.addItem(ChildElement.of("tab-stops", tabStops));
                        break;
                    case 1:
                        DropCap dropCap = new DropCap(reader);
                        tabStopItems.addItem(ChildElement.of("drop-cap", dropCap));
                        break;
                    case 2:
                        BackgroundImage backgroundImage = new BackgroundImage(reader);
                        tabStopItems.addItem(ChildElement.of("background-image", backgroundImage));
                        break;
                    default:
                        // Unrecognised children are kept so that write can emit them again, after
                        // every tab-stop list entry.
                        Annotation item = new Annotation(reader);
                        dropCapItems.addItem(item);
                        break;
                }
            }
        }
    }

    /**
     * Maps each attribute through PROPERTY_NAMES to its field. String-valued properties are stored
     * verbatim, and booleans go through the inherited parseBoolean into a byte tri-state. Enums go
     * through their type's parser to int codes, and widows, orphans and line-number go through
     * parseNumber and BitOps.toUnsigned. Attributes not in the index fall to the default branch
     * and are dropped, and so do the child names at 0 to 2, so write will not reproduce them.
     */
    private void parseAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            // Attributes whose local name is xmlns are skipped before the lookup, so they never
            // reach a field.
            if ("xmlns".equals(reader.getLocalName()))
            {
                continue;
            }
            // The index holds prefixed names such as fo:line-height, so a case is hit only when
            // getAttributeName returns exactly that form.
            switch (PROPERTY_NAMES.indexOf(getAttributeName(reader)))
            {
                case 3:
                    lineHeight = reader.getAttributeValue();
                    break;
                case 4:
                    lineHeightAtLeast = reader.getAttributeValue();
                    break;
                case 5:
                    lineSpacing = reader.getAttributeValue();
                    break;
                case 6:
                    // This is the inherited byte form of parseBoolean, not
                    // ValueConverter.parseBoolean, which is used for number-lines. Later, write
                    // turns 1 into true and any other value except -1 into false.
                    fontIndependentLineSpacing = parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    textAlign = TextAlignment2.parse(reader.getAttributeValue());
                    break;
                case 8:
                    textAlignLast = ParagraphAlignment.parse(reader.getAttributeValue());
                    break;
                case 9:
                    justifySingleWord = parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    keepTogether = RefreshMode.parseValue(reader.getAttributeValue());
                    break;
                case 11:
                    // Widows, orphans and line-number share this conversion, and write compares
                    // each stored value with the reset default through BitOps.toUnsigned before
                    // emitting it.
                    widows = BitOps.toUnsigned(ValueConverter.parseNumber(reader.getAttributeValue()), 11);
                    break;
                case 12:
                    orphans = BitOps.toUnsigned(ValueConverter.parseNumber(reader.getAttributeValue()), 11);
                    break;
                case 13:
                    tabStopDistance = reader.getAttributeValue();
                    break;
                case 14:
                    hyphenationKeep = PageBreakType.parseValue(reader.getAttributeValue());
                    break;
                case 15:
                    hyphenationLadderCount = reader.getAttributeValue();
                    break;
                case 16:
                    registerTrue = parseBoolean(reader.getAttributeValue());
                    break;
                case 17:
                    marginLeft = reader.getAttributeValue();
                    break;
                case 18:
                    marginRight = reader.getAttributeValue();
                    break;
                case 19:
                    textIndent = reader.getAttributeValue();
                    break;
                case 20:
                    autoTextIndent = parseBoolean(reader.getAttributeValue());
                    break;
                case 21:
                    marginTop = reader.getAttributeValue();
                    break;
                case 22:
                    marginBottom = reader.getAttributeValue();
                    break;
                case 23:
                    margin = reader.getAttributeValue();
                    break;
                case 24:
                    breakBefore = ColumnBreakStyle.parseValue(reader.getAttributeValue());
                    break;
                case 25:
                    breakAfter = ColumnBreakType.parseValue(reader.getAttributeValue());
                    break;
                case 26:
                    backgroundColor = reader.getAttributeValue();
                    break;
                case 27:
                    border = reader.getAttributeValue();
                    break;
                case 28:
                    borderTop = reader.getAttributeValue();
                    break;
                case 29:
                    borderBottom = reader.getAttributeValue();
                    break;
                case 30:
                    borderLeft = reader.getAttributeValue();
                    break;
                case 31:
                    borderRight = reader.getAttributeValue();
                    break;
                case 32:
                    borderLineWidth = reader.getAttributeValue();
                    break;
                case 33:
                    borderLineWidthTop = reader.getAttributeValue();
                    break;
                case 34:
                    borderLineWidthBottom = reader.getAttributeValue();
                    break;
                case 35:
                    borderLineWidthLeft = reader.getAttributeValue();
                    break;
                case 36:
                    borderLineWidthRight = reader.getAttributeValue();
                    break;
                case 37:
                    padding = reader.getAttributeValue();
                    break;
                case 38:
                    paddingTop = reader.getAttributeValue();
                    break;
                case 39:
                    paddingBottom = reader.getAttributeValue();
                    break;
                case 40:
                    paddingLeft = reader.getAttributeValue();
                    break;
                case 41:
                    paddingRight = reader.getAttributeValue();
                    break;
                case 42:
                    shadow = reader.getAttributeValue();
                    break;
                case 43:
                    keepWithNext = BreakMode.parse(reader.getAttributeValue());
                    break;
                case 44:
                    // Stored as a plain boolean with no unset state, so write emits the attribute
                    // only when it is true.
                    numberLines = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 45:
                    lineNumber = BitOps.toUnsigned(ValueConverter.parseNumber(reader.getAttributeValue()), 11);
                    break;
                case 46:
                    textAutospace = TextAutospace.parseValue(reader.getAttributeValue());
                    break;
                case 47:
                    punctuationWrap = PunctuationWrap.parseValue(reader.getAttributeValue());
                    break;
                case 48:
                    lineBreak = LineBreak.parseValue(reader.getAttributeValue());
                    break;
                case 49:
                    verticalAlign = VerticalAlign.parseValue(reader.getAttributeValue());
                    break;
                case 50:
                    writingMode = WritingMode.parseValue(reader.getAttributeValue());
                    break;
                case 51:
                    writingModeAutomatic = parseBoolean(reader.getAttributeValue());
                    break;
                case 52:
                    snapToLayoutGrid = parseBoolean(reader.getAttributeValue());
                    break;
                case 53:
                    pageNumber = reader.getAttributeValue();
                    break;
                case 54:
                    backgroundTransparency = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        // Called once every attribute has been consumed, before readXml checks isEmpty.
        reader.closeElement();
    }

    /**
     * Initializes a new instance of the ParagraphProperties class
     * 
     * @param reader Xml reader
     */
    public ParagraphProperties(XmlReader reader)
    {
        // Delegates all reading to readElement, which this class inherits from FormElementBase.
        readElement(reader);
    }

    /**
     * Initializes a new instance of the ParagraphProperties class
     */
    public ParagraphProperties()
    {
        init();
    }

    /**
     * Resets all fields to defaults
     */
    @Override
    protected void resetDefaults()
    {
        // -1 marks an unset tri-state byte, and write skips the attribute while the field holds
        // -1.
        fontIndependentLineSpacing = -1;
        // 0 is the unset code for every enum-backed int field here, and write emits such a field
        // only when it is non-zero.
        textAlign = 0;
        textAlignLast = 0;
        justifySingleWord = -1;
        keepTogether = 0;
        // 4294967295L is the unset value for widows, orphans and lineNumber. Because write
        // compares against it after BitOps.toUnsigned, an unchanged default is not written.
        widows = 4294967295L;
        orphans = 4294967295L;
        hyphenationKeep = 0;
        registerTrue = -1;
        autoTextIndent = -1;
        breakBefore = 0;
        breakAfter = 0;
        keepWithNext = 0;
        numberLines = false;
        lineNumber = 4294967295L;
        textAutospace = 0;
        punctuationWrap = 0;
        lineBreak = 0;
        verticalAlign = 0;
        writingMode = 0;
        writingModeAutomatic = -1;
        snapToLayoutGrid = -1;
        // Fresh lists on each reset discard children from any earlier read. String fields are not
        // touched here.
        tabStopItems = new ItemList<ChildElement>();
        dropCapItems = new ItemList<Annotation>();
    }

    /**
     * Creates the child element factories
     */
    @Override
    protected void initChildren()
    {
        // create(name) forwards to createTabStop, so a child made through this factory is both
        // returned and already added to tabStopItems.
        itemFactory = new ChildElement.ActionFactory()
        {
            @Override
            public ChildElement create(String name)
            {
                return createTabStop(name);
            }
        };
        // styleFactory and childFactory are empty anonymous subclasses, so they carry only what
        // their base Factory types provide.
        styleFactory = new ChartAxisBase.Factory()
        {
           
        };
        childFactory = new Annotation.Factory()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    /**
     * Saves properties
     * 
     * @param prefix Prefix
     * @param writer Xml writer
     * @param name Name
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        // Attributes follow in the fixed order below, each only when its field is non-null or
        // differs from its unset value. Then come the children and last the end tag, and all
        // attributes must be written before the first child.
        writer.writeStart(prefix, name, null);
        if (lineHeight != null)
        {
            writer.writeAttribute("fo:line-height", lineHeight);
        }

        if (lineHeightAtLeast != null)
        {
            writer.writeAttribute("style:line-height-at-least", lineHeightAtLeast);
        }

        if (lineSpacing != null)
        {
            writer.writeAttribute("style:line-spacing", lineSpacing);
        }

        // Tri-state: -1 omits the attribute, 1 writes true and any other value writes false. For
        // example, 0 set through setFontIndependentLineSpacing produces false.
        if (fontIndependentLineSpacing != -1)
        {
            writer.writeAttribute("style:font-independent-line-spacing",
                    fontIndependentLineSpacing == 1 ? "true" : "false");
        }

        if (textAlign != 0)
        {
            writer.writeAttribute("fo:text-align", TextAlignment2.toName(textAlign));
        }

        if (textAlignLast != 0)
        {
            writer.writeAttribute("fo:text-align-last", ParagraphAlignment.toName(textAlignLast));
        }

        if (justifySingleWord != -1)
        {
            writer.writeAttribute("style:justify-single-word", justifySingleWord == 1 ? "true" : "false");
        }

        if (keepTogether != 0)
        {
            writer.writeAttribute("fo:keep-together", RefreshMode.formatValue(keepTogether));
        }

        // Example: right after resetDefaults, widows still holds 4294967295L, so both sides are
        // equal and fo:widows is left out.
        if (BitOps.toUnsigned(widows, 10) != BitOps.toUnsigned(4294967295L, 10))
        {
            writer.writeAttribute("fo:widows", ValueConverter.formatNumber(widows));
        }

        if (BitOps.toUnsigned(orphans, 10) != BitOps.toUnsigned(4294967295L, 10))
        {
            writer.writeAttribute("fo:orphans", ValueConverter.formatNumber(orphans));
        }

        if (tabStopDistance != null)
        {
            writer.writeAttribute("style:tab-stop-distance", tabStopDistance);
        }

        if (hyphenationKeep != 0)
        {
            writer.writeAttribute("fo:hyphenation-keep", PageBreakType.formatValue(hyphenationKeep));
        }

        if (hyphenationLadderCount != null)
        {
            writer.writeAttribute("fo:hyphenation-ladder-count", hyphenationLadderCount);
        }

        if (registerTrue != -1)
        {
            writer.writeAttribute("style:register-true", registerTrue == 1 ? "true" : "false");
        }

        if (marginLeft != null)
        {
            writer.writeAttribute("fo:margin-left", marginLeft);
        }

        if (marginRight != null)
        {
            writer.writeAttribute("fo:margin-right", marginRight);
        }

        if (textIndent != null)
        {
            writer.writeAttribute("fo:text-indent", textIndent);
        }

        if (autoTextIndent != -1)
        {
            writer.writeAttribute("style:auto-text-indent", autoTextIndent == 1 ? "true" : "false");
        }

        if (marginTop != null)
        {
            writer.writeAttribute("fo:margin-top", marginTop);
        }

        if (marginBottom != null)
        {
            writer.writeAttribute("fo:margin-bottom", marginBottom);
        }

        if (margin != null)
        {
            writer.writeAttribute("fo:margin", margin);
        }

        if (breakBefore != 0)
        {
            writer.writeAttribute("fo:break-before", ColumnBreakStyle.formatValue(breakBefore));
        }

        if (breakAfter != 0)
        {
            writer.writeAttribute("fo:break-after", ColumnBreakType.formatValue(breakAfter));
        }

        if (backgroundColor != null)
        {
            writer.writeAttribute("fo:background-color", backgroundColor);
        }

        if (border != null)
        {
            writer.writeAttribute("fo:border", border);
        }

        if (borderTop != null)
        {
            writer.writeAttribute("fo:border-top", borderTop);
        }

        if (borderBottom != null)
        {
            writer.writeAttribute("fo:border-bottom", borderBottom);
        }

        if (borderLeft != null)
        {
            writer.writeAttribute("fo:border-left", borderLeft);
        }

        if (borderRight != null)
        {
            writer.writeAttribute("fo:border-right", borderRight);
        }

        if (borderLineWidth != null)
        {
            writer.writeAttribute("style:border-line-width", borderLineWidth);
        }

        if (borderLineWidthTop != null)
        {
            writer.writeAttribute("style:border-line-width-top", borderLineWidthTop);
        }

        if (borderLineWidthBottom != null)
        {
            writer.writeAttribute("style:border-line-width-bottom", borderLineWidthBottom);
        }

        if (borderLineWidthLeft != null)
        {
            writer.writeAttribute("style:border-line-width-left", borderLineWidthLeft);
        }

        if (borderLineWidthRight != null)
        {
            writer.writeAttribute("style:border-line-width-right", borderLineWidthRight);
        }

        if (padding != null)
        {
            writer.writeAttribute("fo:padding", padding);
        }

        if (paddingTop != null)
        {
            writer.writeAttribute("fo:padding-top", paddingTop);
        }

        if (paddingBottom != null)
        {
            writer.writeAttribute("fo:padding-bottom", paddingBottom);
        }

        if (paddingLeft != null)
        {
            writer.writeAttribute("fo:padding-left", paddingLeft);
        }

        if (paddingRight != null)
        {
            writer.writeAttribute("fo:padding-right", paddingRight);
        }

        if (shadow != null)
        {
            writer.writeAttribute("style:shadow", shadow);
        }

        if (keepWithNext != 0)
        {
            writer.writeAttribute("fo:keep-with-next", BreakMode.toName(keepWithNext));
        }

        // numberLines has no unset state, so it is written only as true.
        if (numberLines)
        {
            writer.writeAttribute("text:number-lines", numberLines ? "true" : "false");
        }

        if (BitOps.toUnsigned(lineNumber, 10) != BitOps.toUnsigned(4294967295L, 10))
        {
            writer.writeAttribute("text:line-number", ValueConverter.formatNumber(lineNumber));
        }

        if (textAutospace != 0)
        {
            writer.writeAttribute("style:text-autospace", TextAutospace.formatValue(textAutospace));
        }

        if (punctuationWrap != 0)
        {
            writer.writeAttribute("style:punctuation-wrap", PunctuationWrap.formatValue(punctuationWrap));
        }

        if (lineBreak != 0)
        {
            writer.writeAttribute("style:line-break", LineBreak.formatValue(lineBreak));
        }

        if (verticalAlign != 0)
        {
            writer.writeAttribute("style:vertical-align", VerticalAlign.formatValue(verticalAlign));
        }

        if (writingMode != 0)
        {
            writer.writeAttribute("style:writing-mode", WritingMode.formatValue(writingMode));
        }

        if (writingModeAutomatic != -1)
        {
            writer.writeAttribute("style:writing-mode-automatic", writingModeAutomatic == 1 ? "true" : "false");
        }

        if (snapToLayoutGrid != -1)
        {
            writer.writeAttribute("style:snap-to-layout-grid", snapToLayoutGrid == 1 ? "true" : "false");
        }

        if (pageNumber != null)
        {
            writer.writeAttribute("style:page-number", pageNumber);
        }

        if (backgroundTransparency != null)
        {
            writer.writeAttribute("style:background-transparency", backgroundTransparency);
        }

        // The tab-stop list comes first, in insertion order, each entry with the style prefix and
        // its stored name. An entry whose name is not one of the first three PROPERTY_NAMES is
        // skipped. Because the two lists are written separately, an Annotation read before a
        // tab-stops element is written after it.
        for (ChildElement value : tabStopItems)
        {
            switch (PROPERTY_NAMES.indexOf(value.getName()))
            {
                case 0:
                    ((TabStops) value.getValue()).write("style", writer, value.getName());
                    break;
                case 1:
                    ((DropCap) value.getValue()).write("style", writer, value.getName());
                    break;
                case 2:
                    ((BackgroundImage) value.getValue()).write("style", writer, value.getName());
                    break;
                default:
                    break;
            }
        }

        // Annotations get an empty prefix and name rather than values taken from this element.
        for (Annotation item : dropCapItems)
        {
            item.write("", writer, "");
        }

        // Closes the element opened by writeStart, after all attributes and children.
        writer.writeEndElement();
    }

    /**
     * Makes an empty child for one of the three known names, appends it to tabStopItems and
     * returns it. For example, tab-stops (index 0) gives a new TabStops, while fo:margin (index
     * 23) or an unknown name throws InvalidElementException. Each repeated call with the same name
     * adds one more entry.
     */
    private ChildElement createTabStop(String name)
    {
        ChildElement result;
        switch (PROPERTY_NAMES.indexOf(name))
        {
            case 0:
                result = ChildElement.of("tab-stops", new TabStops());
                break;
            case 1:
                result = ChildElement.of("drop-cap", new DropCap());
                break;
            case 2:
                result = ChildElement.of("background-image", new BackgroundImage());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        
        tabStopItems.addItem(result);
        
        return result;
    }

    
	/**
	 * Returns the raw string as read, with no unit parsing. Null means the attribute is absent and
	 * will not be written.
	 */
	public String getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(String lineHeight) {
		this.lineHeight = lineHeight;
	}

	/**
	 * Returns the tri-state byte: -1 is unset, 1 is written as true and anything else as false.
	 */
	public byte getFontIndependentLineSpacing() {
		return fontIndependentLineSpacing;
	}

	public void setFontIndependentLineSpacing(byte fontIndependentLineSpacing) {
		this.fontIndependentLineSpacing = fontIndependentLineSpacing;
	}

	/**
	 * Returns the TextAlignment2 code, and 0 means fo:text-align is omitted on write.
	 */
	public int getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}

	/**
	 * Passing null removes style:tab-stop-distance from the written output.
	 */
	public void setTabStopDistance(String tabStopDistance) {
		this.tabStopDistance = tabStopDistance;
	}

	public String getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(String marginLeft) {
		this.marginLeft = marginLeft;
	}

	public String getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(String marginRight) {
		this.marginRight = marginRight;
	}

	public String getTextIndent() {
		return textIndent;
	}

	public void setTextIndent(String textIndent) {
		this.textIndent = textIndent;
	}

	public String getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(String marginTop) {
		this.marginTop = marginTop;
	}

	public String getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(String marginBottom) {
		this.marginBottom = marginBottom;
	}

	/**
	 * Border sides are stored verbatim and are independent of the border shorthand, so setting a
	 * side does not clear border, and null omits that side's attribute.
	 */
	public void setBorderTop(String borderTop) {
		this.borderTop = borderTop;
	}

	public void setBorderBottom(String borderBottom) {
		this.borderBottom = borderBottom;
	}

	public void setBorderLeft(String borderLeft) {
		this.borderLeft = borderLeft;
	}

	public void setBorderRight(String borderRight) {
		this.borderRight = borderRight;
	}

	/**
	 * The width sides are likewise independent of borderLineWidth, and each is written after it
	 * when non-null.
	 */
	public void setBorderLineWidthTop(String borderLineWidthTop) {
		this.borderLineWidthTop = borderLineWidthTop;
	}

	public void setBorderLineWidthBottom(String borderLineWidthBottom) {
		this.borderLineWidthBottom = borderLineWidthBottom;
	}

	public void setBorderLineWidthLeft(String borderLineWidthLeft) {
		this.borderLineWidthLeft = borderLineWidthLeft;
	}

	public void setBorderLineWidthRight(String borderLineWidthRight) {
		this.borderLineWidthRight = borderLineWidthRight;
	}

	/**
	 * Padding values come only from parsing, since this class has no padding setters, and null
	 * means the attribute was absent.
	 */
	public String getPaddingTop() {
		return paddingTop;
	}

	public String getPaddingBottom() {
		return paddingBottom;
	}

	public String getPaddingLeft() {
		return paddingLeft;
	}

	public String getPaddingRight() {
		return paddingRight;
	}

	/**
	 * Takes a PunctuationWrap code, and 0 leaves style:punctuation-wrap out of the output.
	 */
	public void setPunctuationWrap(int punctuationWrap) {
		this.punctuationWrap = punctuationWrap;
	}

	/**
	 * Returns the VerticalAlign code, and 0 means the attribute is not written.
	 */
	public int getVerticalAlign() {
		return verticalAlign;
	}

	public void setVerticalAlign(int verticalAlign) {
		this.verticalAlign = verticalAlign;
	}

	/**
	 * Takes a WritingMode code, and 0 omits the attribute. writingModeAutomatic is a separate
	 * tri-state that this setter leaves unchanged.
	 */
	public void setWritingMode(int writingMode) {
		this.writingMode = writingMode;
	}
}
