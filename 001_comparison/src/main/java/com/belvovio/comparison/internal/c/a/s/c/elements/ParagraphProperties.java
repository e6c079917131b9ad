/*
 * Models the paragraph formatting properties of an XML style element. Reading fills typed fields
 * from the attributes and collects child elements; writing emits the element again with only the
 * values that are set. Every field starts at an unset marker chosen by initDefaults: null for
 * strings, -1 for the true/false bytes, 0 for coded ints and 4294967295 for the counts. One
 * NameIndex maps attribute names to positions 0–51 and the three known child names to 52–54, and
 * the read, write and create switches all depend on those positions. Unknown children are kept as
 * AnyElement and written after the known ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ParagraphProperties extends OdfElementBase
{
    /**
     * Length-like values such as this are kept as the raw attribute text and never parsed. Null
     * means the attribute was absent, and it suppresses the attribute on output.
     */
    private String lineHeight;
    
    private String lineHeightAtLeast;
    
    private String lineSpacing;
    
    /**
     * Tri-state flag: -1 is unset and omitted, 1 writes "true" and any other value writes "false".
     */
    private byte fontIndependentLineSpacing;
    
    /**
     * Numeric code from AlignmentTokens.toIndex, turned back into text by toToken; 0 means unset
     * and writes nothing.
     */
    private int textAlign;
    
    private int textAlignLast;
    
    private byte justifySingleWord;
    
    private int keepTogether;
    
    /**
     * Unsigned count held in a long, with 4294967295 as the unset marker. On output only the low
     * 32 bits are compared with the marker, so a parsed value whose low 32 bits are all ones is
     * also treated as unset.
     */
    private long widows;
    
    private long orphans;
    
    private String tabStopDistance;
    
    private int hyphenationKeep;
    
    private String hyphenationLadderCount;
    
    private byte registerTrue;
    
    private String marginLeft;
    
    private String marginRight;
    
    private String textIndent;
    
    private byte autoTextIndent;
    
    private String marginTop;
    
    private String marginBottom;
    
    private String margin;
    
    /**
     * Coded by BreakType; 0 means unset.
     */
    private int breakBefore;
    
    /**
     * Parsed and formatted by PageOrderConverter; 0 means unset.
     */
    private int breakAfter;
    
    private String backgroundColor;
    
    private String border;
    
    private String borderTop;
    
    private String borderBottom;
    
    private String borderLeft;
    
    private String borderRight;
    
    private String borderLineWidth;
    
    private String borderLineWidthTop;
    
    private String borderLineWidthBottom;
    
    private String borderLineWidthLeft;
    
    private String borderLineWidthRight;
    
    private String padding;
    
    private String paddingTop;
    
    private String paddingBottom;
    
    private String paddingLeft;
    
    private String paddingRight;
    
    private String shadow;
    
    private int keepWithNext;
    
    /**
     * Plain boolean rather than tri-state, so false and absent cannot be told apart, and only true
     * is written.
     */
    private boolean numberLines;
    
    /**
     * Uses the same 4294967295 unset marker as widows and orphans.
     */
    private long lineNumber;
    
    private int textAutospace;
    
    private int punctuationWrap;
    
    private int lineBreak;
    
    private int verticalAlign;
    
    private int writingMode;
    
    private byte writingModeAutomatic;
    
    private byte snapToLayoutGrid;
    
    private String pageNumber;
    
    private String backgroundTransparency;
    
    /**
     * Known children in document order. Each is a NamedObject whose id is the element name, and
     * that id selects the cast when writing.
     */
    private ItemList<NamedObject> children;
    
    /**
     * Children whose names are outside positions 52–54. They are kept so they are written back
     * rather than dropped.
     */
    private ItemList<AnyElement> extraChildren;
    /**
     * Order is significant: positions 0–51 are attribute names in the same order as the read
     * switch, and 52–54 are child element local names. Adding a name anywhere but the end
     * renumbers later cases in the constructor, writeElement and createChild.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "fo:line-height", 
        "style:line-height-at-least", 
        "style:line-spacing", 
        "style:font-independent-line-spacing", 
        "fo:text-align", 
        "fo:text-align-last", 
        "style:justify-single-word", 
        "fo:keep-together", 
        "fo:widows", 
        "fo:orphans", 
        "style:tab-stop-distance", 
        "fo:hyphenation-keep", 
        "fo:hyphenation-ladder-count", 
        "style:register-true", 
        "fo:margin-left", 
        "fo:margin-right", 
        "fo:text-indent", 
        "style:auto-text-indent", 
        "fo:margin-top", 
        "fo:margin-bottom", 
        "fo:margin", 
        "fo:break-before", 
        "fo:break-after", 
        "fo:background-color", 
        "fo:border", 
        "fo:border-top", 
        "fo:border-bottom", 
        "fo:border-left", 
        "fo:border-right", 
        "style:border-line-width", 
        "style:border-line-width-top", 
        "style:border-line-width-bottom", 
        "style:border-line-width-left", 
        "style:border-line-width-right", 
        "fo:padding", 
        "fo:padding-top", 
        "fo:padding-bottom", 
        "fo:padding-left", 
        "fo:padding-right", 
        "style:shadow", 
        "fo:keep-with-next", 
        "text:number-lines", 
        "text:line-number", 
        "style:text-autospace", 
        "style:punctuation-wrap", 
        "style:line-break", 
        "style:vertical-align", 
        "style:writing-mode", 
        "style:writing-mode-automatic", 
        "style:snap-to-layout-grid", 
        "style:page-number", 
        "style:background-transparency", 
        "tab-stops", 
        "drop-cap", 
        "background-image");
    
    public ParagraphProperties(XmlReader reader)
    {
        // Defaults must be set before attributes are read, or they would overwrite the parsed
        // values. This call also creates both child lists that the loop below appends to.
        this.initDefaults();
        this.readAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String val)
            {
                // Each recognised attribute is stored raw or converted by its helper. For example,
                // fo:widows="2" maps to position 8 and stores 2 in widows.
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        ParagraphProperties.this.lineHeight = val;
                        return true;
                    case 1:
                        ParagraphProperties.this.lineHeightAtLeast = val;
                        return true;
                    case 2:
                        ParagraphProperties.this.lineSpacing = val;
                        return true;
                    case 3:
                        // parseBoolean returns a byte, which fills the tri-state flag directly.
                        ParagraphProperties.this.fontIndependentLineSpacing = OdfElementBase.parseBoolean(val);
                        return true;
                    case 4:
                        ParagraphProperties.this.textAlign = AlignmentTokens.toIndex(val);
                        return true;
                    case 5:
                        ParagraphProperties.this.textAlignLast = TextAlignCodec.parseTextAlign(val);
                        return true;
                    case 6:
                        ParagraphProperties.this.justifySingleWord = OdfElementBase.parseBoolean(val);
                        return true;
                    case 7:
                        ParagraphProperties.this.keepTogether = AutoModeValues.parse(val);
                        return true;
                    case 8:
                        // A missing attribute leaves the 4294967295 marker in place.
                        ParagraphProperties.this.widows = OdfElementBase.parseUnsignedLong(val);
                        return true;
                    case 9:
                        ParagraphProperties.this.orphans = OdfElementBase.parseUnsignedLong(val);
                        return true;
                    case 10:
                        ParagraphProperties.this.tabStopDistance = val;
                        return true;
                    case 11:
                        ParagraphProperties.this.hyphenationKeep = AutoPageCodec.parse(val);
                        return true;
                    case 12:
                        ParagraphProperties.this.hyphenationLadderCount = val;
                        return true;
                    case 13:
                        ParagraphProperties.this.registerTrue = OdfElementBase.parseBoolean(val);
                        return true;
                    case 14:
                        ParagraphProperties.this.marginLeft = val;
                        return true;
                    case 15:
                        ParagraphProperties.this.marginRight = val;
                        return true;
                    case 16:
                        ParagraphProperties.this.textIndent = val;
                        return true;
                    case 17:
                        ParagraphProperties.this.autoTextIndent = OdfElementBase.parseBoolean(val);
                        return true;
                    case 18:
                        ParagraphProperties.this.marginTop = val;
                        return true;
                    case 19:
                        ParagraphProperties.this.marginBottom = val;
                        return true;
                    case 20:
                        ParagraphProperties.this.margin = val;
                        return true;
                    case 21:
                        ParagraphProperties.this.breakBefore = BreakType.parseBreakType(val);
                        return true;
                    case 22:
                        ParagraphProperties.this.breakAfter = PageOrderConverter.parsePageOrder(val);
                        return true;
                    case 23:
                        ParagraphProperties.this.backgroundColor = val;
                        return true;
                    case 24:
                        ParagraphProperties.this.border = val;
                        return true;
                    case 25:
                        ParagraphProperties.this.borderTop = val;
                        return true;
                    case 26:
                        ParagraphProperties.this.borderBottom = val;
                        return true;
                    case 27:
                        ParagraphProperties.this.borderLeft = val;
                        return true;
                    case 28:
                        ParagraphProperties.this.borderRight = val;
                        return true;
                    case 29:
                        ParagraphProperties.this.borderLineWidth = val;
                        return true;
                    case 30:
                        ParagraphProperties.this.borderLineWidthTop = val;
                        return true;
                    case 31:
                        ParagraphProperties.this.borderLineWidthBottom = val;
                        return true;
                    case 32:
                        ParagraphProperties.this.borderLineWidthLeft = val;
                        return true;
                    case 33:
                        ParagraphProperties.this.borderLineWidthRight = val;
                        return true;
                    case 34:
                        ParagraphProperties.this.padding = val;
                        return true;
                    case 35:
                        ParagraphProperties.this.paddingTop = val;
                        return true;
                    case 36:
                        ParagraphProperties.this.paddingBottom = val;
                        return true;
                    case 37:
                        ParagraphProperties.this.paddingLeft = val;
                        return true;
                    case 38:
                        ParagraphProperties.this.paddingRight = val;
                        return true;
                    case 39:
                        ParagraphProperties.this.shadow = val;
                        return true;
                    case 40:
                        ParagraphProperties.this.keepWithNext = PageBreakCodes.parseCode(val);
                        return true;
                    case 41:
                        // Unlike the tri-state flags, number-lines goes through
                        // XmlConvert.toBoolean into a plain boolean.
                        ParagraphProperties.this.numberLines = XmlConvert.toBoolean(val);
                        return true;
                    case 42:
                        ParagraphProperties.this.lineNumber = OdfElementBase.parseUnsignedLong(val);
                        return true;
                    case 43:
                        ParagraphProperties.this.textAutospace = FontAlignmentValues.indexOf(val);
                        return true;
                    case 44:
                        ParagraphProperties.this.punctuationWrap = TextAlignmentType.parseTextAlignment(val);
                        return true;
                    case 45:
                        ParagraphProperties.this.lineBreak = DisplayModeFlags.parseMode(val);
                        return true;
                    case 46:
                        ParagraphProperties.this.verticalAlign = VerticalAlignmentValues.parse(val);
                        return true;
                    case 47:
                        ParagraphProperties.this.writingMode = TextDirection.parse(val);
                        return true;
                    case 48:
                        ParagraphProperties.this.writingModeAutomatic = OdfElementBase.parseBoolean(val);
                        return true;
                    case 49:
                        ParagraphProperties.this.snapToLayoutGrid = OdfElementBase.parseBoolean(val);
                        return true;
                    case 50:
                        ParagraphProperties.this.pageNumber = val;
                        return true;
                    case 51:
                        ParagraphProperties.this.backgroundTransparency = val;
                        return true;
                    // Unrecognised attributes return false so the base class can deal with them.
                    default:
                        return false;
                }
            }
        });
        // An empty element has no children and no end tag, so scanning for one would read past
        // this element.
        if (reader.isEmptyElement())
        {
            return;
        }
        // The name is captured before the reader moves, because the loop ends at a node of type 15
        // carrying this same local name.
        String ownElement = reader.getLocalName();
        // When true, the next loop test skips reader.read(), so the node the reader already rests
        // on is examined instead of being stepped over. At end of input it falls back to read().
        boolean anyExtra = false;
        // read child elements until the end tag of this element; after an unknown child the reader is already positioned
        while ((anyExtra && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), ownElement)))
        {
            // Cleared at once, so only the iteration right after an unknown child avoids calling
            // read.
            anyExtra = false;
            // Nodes of any type other than 1 take no part in dispatch.
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Known child names build their typed element from the reader and append it in
            // document order. Any other name, including one that matches an attribute position,
            // falls to the default case.
            switch(attributeNames.indexOf(reader.getLocalName()))
            {
                case 52:
                    TabStopList tabStopList = new TabStopList(reader);
                    this.children.addItem(new NamedObject("tab-stops", tabStopList));
                    break;
                case 53:
                    DropCap dropCap = new DropCap(reader);
                    this.children.addItem(new NamedObject("drop-cap", dropCap));
                    break;
                case 54:
                    FillImage fillImage = new FillImage(reader);
                    this.children.addItem(new NamedObject("background-image", fillImage));
                    break;
                // Unknown children are preserved as AnyElement, and the flag stops the loop
                // condition from advancing the reader again.
                default:
                    AnyElement anyElement = new AnyElement(reader);
                    this.extraChildren.addItem(anyElement);
                    anyExtra = true;
                    break;
            }
        }
    }
    
    /**
     * Creates an element with every value unset and both child lists empty. Values can then be
     * filled through the setters and createChild.
     */
    public ParagraphProperties()
    {
        this.initDefaults();
    }
    
    /**
     * Sets the unset markers that writeElement tests; a field left at its marker produces no
     * attribute. The child lists are created here so that both constructors get them.
     */
    private void initDefaults()
    {
        this.fontIndependentLineSpacing = -1;
        this.textAlign = 0;
        this.textAlignLast = 0;
        this.justifySingleWord = -1;
        this.keepTogether = 0;
        // 4294967295 is 0xFFFFFFFF, the value writeElement masks against.
        this.widows = 4294967295L;
        this.orphans = 4294967295L;
        this.hyphenationKeep = 0;
        this.registerTrue = -1;
        this.autoTextIndent = -1;
        this.breakBefore = 0;
        this.breakAfter = 0;
        this.keepWithNext = 0;
        this.numberLines = false;
        this.lineNumber = 4294967295L;
        this.textAutospace = 0;
        this.punctuationWrap = 0;
        this.lineBreak = 0;
        this.verticalAlign = 0;
        this.writingMode = 0;
        this.writingModeAutomatic = -1;
        this.snapToLayoutGrid = -1;
        this.children = new ItemList<NamedObject>();
        this.extraChildren = new ItemList<AnyElement>();
    }
    
    /**
     * Attributes are written in the fixed NameIndex order, each only when it differs from its
     * unset marker. The known children follow, then the extra children, then the end tag. So an
     * unknown child read between two known ones comes out after all of them.
     */
    @Override
    public void writeElement(String ownerPrefix, XmlWriter writer, String xmlns)
    {
        writer.writeStartElement(ownerPrefix, xmlns, (String)null);
        if (this.lineHeight != null)
        {
            writer.writeAttributeString("fo:line-height", this.lineHeight);
        }
        if (this.lineHeightAtLeast != null)
        {
            writer.writeAttributeString("style:line-height-at-least", this.lineHeightAtLeast);
        }
        if (this.lineSpacing != null)
        {
            writer.writeAttributeString("style:line-spacing", this.lineSpacing);
        }
        // For the tri-state bytes, 1 becomes "true" and any other set value becomes "false".
        if (this.fontIndependentLineSpacing != -1)
        {
            writer.writeAttributeString("style:font-independent-line-spacing", (this.fontIndependentLineSpacing == 1) ? "true" : "false");
        }
        // Each coded int is turned back into text by the formatting partner of the helper that
        // parsed it.
        if (this.textAlign != 0)
        {
            writer.writeAttributeString("fo:text-align", AlignmentTokens.toToken(this.textAlign));
        }
        if (this.textAlignLast != 0)
        {
            writer.writeAttributeString("fo:text-align-last", TextAlignCodec.formatTextAlign(this.textAlignLast));
        }
        if (this.justifySingleWord != -1)
        {
            writer.writeAttributeString("style:justify-single-word", (this.justifySingleWord == 1) ? "true" : "false");
        }
        if (this.keepTogether != 0)
        {
            writer.writeAttributeString("fo:keep-together", AutoModeValues.format(this.keepTogether));
        }
        // 0xFFFFFFFF marks an unset value
        if ((this.widows & (long)4294967295L) != (long)4294967295L)
        {
            writer.writeAttributeString("fo:widows", XmlConvert.toXmlString(this.widows));
        }
        // Worked case: orphans = 3 gives 3 & 4294967295 = 3, which differs from the marker, so "3"
        // is written. The default 4294967295 masks to itself and is skipped.
        if ((this.orphans & (long)4294967295L) != (long)4294967295L)
        {
            writer.writeAttributeString("fo:orphans", XmlConvert.toXmlString(this.orphans));
        }
        if (this.tabStopDistance != null)
        {
            writer.writeAttributeString("style:tab-stop-distance", this.tabStopDistance);
        }
        if (this.hyphenationKeep != 0)
        {
            writer.writeAttributeString("fo:hyphenation-keep", AutoPageCodec.format(this.hyphenationKeep));
        }
        if (this.hyphenationLadderCount != null)
        {
            writer.writeAttributeString("fo:hyphenation-ladder-count", this.hyphenationLadderCount);
        }
        if (this.registerTrue != -1)
        {
            writer.writeAttributeString("style:register-true", (this.registerTrue == 1) ? "true" : "false");
        }
        if (this.marginLeft != null)
        {
            writer.writeAttributeString("fo:margin-left", this.marginLeft);
        }
        if (this.marginRight != null)
        {
            writer.writeAttributeString("fo:margin-right", this.marginRight);
        }
        if (this.textIndent != null)
        {
            writer.writeAttributeString("fo:text-indent", this.textIndent);
        }
        if (this.autoTextIndent != -1)
        {
            writer.writeAttributeString("style:auto-text-indent", (this.autoTextIndent == 1) ? "true" : "false");
        }
        if (this.marginTop != null)
        {
            writer.writeAttributeString("fo:margin-top", this.marginTop);
        }
        if (this.marginBottom != null)
        {
            writer.writeAttributeString("fo:margin-bottom", this.marginBottom);
        }
        if (this.margin != null)
        {
            writer.writeAttributeString("fo:margin", this.margin);
        }
        if (this.breakBefore != 0)
        {
            writer.writeAttributeString("fo:break-before", BreakType.formatBreakType(this.breakBefore));
        }
        if (this.breakAfter != 0)
        {
            writer.writeAttributeString("fo:break-after", PageOrderConverter.formatPageOrder(this.breakAfter));
        }
        if (this.backgroundColor != null)
        {
            writer.writeAttributeString("fo:background-color", this.backgroundColor);
        }
        if (this.border != null)
        {
            writer.writeAttributeString("fo:border", this.border);
        }
        if (this.borderTop != null)
        {
            writer.writeAttributeString("fo:border-top", this.borderTop);
        }
        if (this.borderBottom != null)
        {
            writer.writeAttributeString("fo:border-bottom", this.borderBottom);
        }
        if (this.borderLeft != null)
        {
            writer.writeAttributeString("fo:border-left", this.borderLeft);
        }
        if (this.borderRight != null)
        {
            writer.writeAttributeString("fo:border-right", this.borderRight);
        }
        if (this.borderLineWidth != null)
        {
            writer.writeAttributeString("style:border-line-width", this.borderLineWidth);
        }
        if (this.borderLineWidthTop != null)
        {
            writer.writeAttributeString("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (this.borderLineWidthBottom != null)
        {
            writer.writeAttributeString("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (this.borderLineWidthLeft != null)
        {
            writer.writeAttributeString("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (this.borderLineWidthRight != null)
        {
            writer.writeAttributeString("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (this.padding != null)
        {
            writer.writeAttributeString("fo:padding", this.padding);
        }
        if (this.paddingTop != null)
        {
            writer.writeAttributeString("fo:padding-top", this.paddingTop);
        }
        if (this.paddingBottom != null)
        {
            writer.writeAttributeString("fo:padding-bottom", this.paddingBottom);
        }
        if (this.paddingLeft != null)
        {
            writer.writeAttributeString("fo:padding-left", this.paddingLeft);
        }
        if (this.paddingRight != null)
        {
            writer.writeAttributeString("fo:padding-right", this.paddingRight);
        }
        if (this.shadow != null)
        {
            writer.writeAttributeString("style:shadow", this.shadow);
        }
        if (this.keepWithNext != 0)
        {
            writer.writeAttributeString("fo:keep-with-next", PageBreakCodes.formatCode(this.keepWithNext));
        }
        // Written only when true; a false value leaves the attribute out, the same as when it is
        // absent.
        if (this.numberLines)
        {
            writer.writeAttributeString("text:number-lines", this.numberLines ? "true" : "false");
        }
        // Same masked marker test as widows and orphans.
        if ((this.lineNumber & (long)4294967295L) != (long)4294967295L)
        {
            writer.writeAttributeString("text:line-number", XmlConvert.toXmlString(this.lineNumber));
        }
        if (this.textAutospace != 0)
        {
            writer.writeAttributeString("style:text-autospace", FontAlignmentValues.nameOf(this.textAutospace));
        }
        if (this.punctuationWrap != 0)
        {
            writer.writeAttributeString("style:punctuation-wrap", TextAlignmentType.formatTextAlignment(this.punctuationWrap));
        }
        if (this.lineBreak != 0)
        {
            writer.writeAttributeString("style:line-break", DisplayModeFlags.formatMode(this.lineBreak));
        }
        if (this.verticalAlign != 0)
        {
            writer.writeAttributeString("style:vertical-align", VerticalAlignmentValues.format(this.verticalAlign));
        }
        if (this.writingMode != 0)
        {
            writer.writeAttributeString("style:writing-mode", TextDirection.format(this.writingMode));
        }
        if (this.writingModeAutomatic != -1)
        {
            writer.writeAttributeString("style:writing-mode-automatic", (this.writingModeAutomatic == 1) ? "true" : "false");
        }
        if (this.snapToLayoutGrid != -1)
        {
            writer.writeAttributeString("style:snap-to-layout-grid", (this.snapToLayoutGrid == 1) ? "true" : "false");
        }
        if (this.pageNumber != null)
        {
            writer.writeAttributeString("style:page-number", this.pageNumber);
        }
        if (this.backgroundTransparency != null)
        {
            writer.writeAttributeString("style:background-transparency", this.backgroundTransparency);
        }
        // Each known child is cast by its id and written with the "style" prefix and its id. An id
        // outside 52–54 matches no case and is skipped.
        Iterator iterator = this.children.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject child = (NamedObject)iterator.next();
                switch(attributeNames.indexOf(child.getId()))
                {
                    case 52:
                        ((TabStopList)child.getValue()).writeElement("style", writer, child.getId());
                        break;
                    case 53:
                        ((DropCap)child.getValue()).writeElement("style", writer, child.getId());
                        break;
                    case 54:
                        ((FillImage)child.getValue()).writeElement("style", writer, child.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs in finally so a Disposable iterator is released even when a child write throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        // Extra children go last and receive empty prefix and name arguments.
        Iterator extraIterator = this.extraChildren.getIterator();
        try
        {
            while (extraIterator.hasNext())
            {
                ((AnyElement)extraIterator.next()).writeElement("", writer, "");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(extraIterator, Disposable.class))
            {
                ((Disposable)extraIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Builds an empty known child for the given local name, appends it after the existing children
     * and returns the wrapper holding the new element. There is no uniqueness check, so calling
     * twice with "tab-stops" adds two entries and both are written. Any other name, attribute
     * names included, throws DuplicateElementException with "Wrong element: " plus the name, and
     * nothing is added.
     */
    public final NamedObject createChild(String elementName)
    {
        NamedObject newChild = null;
        switch(attributeNames.indexOf(elementName))
        {
            case 52:
                newChild = new NamedObject("tab-stops", new TabStopList());
                break;
            case 53:
                newChild = new NamedObject("drop-cap", new DropCap());
                break;
            case 54:
                newChild = new NamedObject("background-image", new FillImage());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
        }
        this.children.addItem(newChild);
        return newChild;
    }
    
    /**
     * Returns the raw attribute text, not a parsed length; null when unset.
     */
    public final String getLineHeight()
    {
        return this.lineHeight;
    }
    
    /**
     * No validation is done; null removes fo:line-height from the output.
     */
    public final void setLineHeight(String value)
    {
        this.lineHeight = value;
    }
    
    /**
     * Returns -1 when unset; otherwise 1 means true and other values mean false on output.
     */
    public final byte getFontIndependentLineSpacing()
    {
        return this.fontIndependentLineSpacing;
    }
    
    /**
     * Storing -1 suppresses the attribute, 1 writes "true" and anything else writes "false".
     */
    public final void setFontIndependentLineSpacing(byte value)
    {
        this.fontIndependentLineSpacing = value;
    }
    
    /**
     * Returns the AlignmentTokens code, or 0 when unset.
     */
    public final int getTextAlign()
    {
        return this.textAlign;
    }
    
    /**
     * 0 clears the value so writeElement omits fo:text-align; other values are formatted by
     * AlignmentTokens.toToken.
     */
    public final void setTextAlign(int value)
    {
        this.textAlign = value;
    }
    
    /**
     * The text is written verbatim; null omits style:tab-stop-distance.
     */
    public final void setTabStopDistance(String value)
    {
        this.tabStopDistance = value;
    }
    
    public final String getMarginLeft()
    {
        return this.marginLeft;
    }
    
    /**
     * Stored verbatim; null omits fo:margin-left.
     */
    public final void setMarginLeft(String value)
    {
        this.marginLeft = value;
    }
    
    public final String getMarginRight()
    {
        return this.marginRight;
    }
    
    public final void setMarginRight(String value)
    {
        this.marginRight = value;
    }
    
    public final String getTextIndent()
    {
        return this.textIndent;
    }
    
    /**
     * Null omits fo:text-indent; nothing checks that the text is a valid length.
     */
    public final void setTextIndent(String value)
    {
        this.textIndent = value;
    }
    
    public final String getMarginTop()
    {
        return this.marginTop;
    }
    
    /**
     * Independent of the fo:margin shorthand; both may be set and both are written.
     */
    public final void setMarginTop(String value)
    {
        this.marginTop = value;
    }
    
    public final String getMarginBottom()
    {
        return this.marginBottom;
    }
    
    public final void setMarginBottom(String value)
    {
        this.marginBottom = value;
    }
    
    /**
     * Returns only the shorthand fo:border text. The per-side borders are separate fields and are
     * not derived from it.
     */
    public final String getBorder()
    {
        return this.border;
    }
    
    public final String getBorderTop()
    {
        return this.borderTop;
    }
    
    /**
     * Independent of border: both may be set and both are written, with border first.
     */
    public final void setBorderTop(String value)
    {
        this.borderTop = value;
    }
    
    public final String getBorderBottom()
    {
        return this.borderBottom;
    }
    
    public final void setBorderBottom(String value)
    {
        this.borderBottom = value;
    }
    
    public final String getBorderLeft()
    {
        return this.borderLeft;
    }
    
    public final void setBorderLeft(String value)
    {
        this.borderLeft = value;
    }
    
    public final String getBorderRight()
    {
        return this.borderRight;
    }
    
    public final void setBorderRight(String value)
    {
        this.borderRight = value;
    }
    
    /**
     * paddingTop is only set by parsing fo:padding-top; the shorthand padding is not split into
     * it.
     */
    public final String getPaddingTop()
    {
        return this.paddingTop;
    }
    
    public final String getPaddingBottom()
    {
        return this.paddingBottom;
    }
    
    public final String getPaddingLeft()
    {
        return this.paddingLeft;
    }
    
    public final String getPaddingRight()
    {
        return this.paddingRight;
    }
    
    /**
     * Returns the TextAlignmentType code, or 0 when unset.
     */
    public final int getPunctuationWrap()
    {
        return this.punctuationWrap;
    }
    
    /**
     * 0 omits style:punctuation-wrap; other codes are formatted by TextAlignmentType.
     */
    public final void setPunctuationWrap(int value)
    {
        this.punctuationWrap = value;
    }
    
    /**
     * Returns the VerticalAlignmentValues code, or 0 when unset.
     */
    public final int getVerticalAlign()
    {
        return this.verticalAlign;
    }
    
    /**
     * 0 omits style:vertical-align.
     */
    public final void setVerticalAlign(int value)
    {
        this.verticalAlign = value;
    }
    
    /**
     * Returns the TextDirection code, or 0 when unset.
     */
    public final int getWritingMode()
    {
        return this.writingMode;
    }
    
    /**
     * 0 omits style:writing-mode; this setting is separate from the writingModeAutomatic flag.
     */
    public final void setWritingMode(int value)
    {
        this.writingMode = value;
    }
}
