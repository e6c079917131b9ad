/*
 * Holds the text formatting properties of a style element (fonts, sizes, colours, underline,
 * strike-through, language, hyphenation and more) and carries them between XML and this object.
 * parseAttributes maps each attribute name to its position in PROPERTY_NAMES and stores the value
 * either as the raw string or as an int code from a helper such as FontWeightCode. Unknown
 * attribute names are kept in extraAttributes, and element nodes met by readContent become
 * Annotation objects in childElements. write emits a known attribute only when its field differs
 * from the unset value that resetDefaults or field initialization gives it: null for strings, 0
 * for coded ints, -1 for tri-state bytes, and marker values for the combine characters and
 * hyphenation counts. Extra attributes follow the known ones, then the annotations are written as
 * child content.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.odf.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.ElementBase;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.formats.odf.spreadsheet.system.lang.xml.XmlWriter;

import java.util.Iterator;

public class TextProperties
        extends FormElementBase
{
    /**
     * Coded properties like this one hold the int returned by the matching helper's fromName or
     * parse. 0 is the unset value assigned by resetDefaults, and write leaves the attribute out
     * while the field is 0.
     */
    private int fontVariant;
    private int textTransform;
    private String color;
    /**
     * Boolean properties are tri-state bytes: -1 means unset and is never written, 1 is written as
     * true, and any other value is written as false.
     */
    private byte useWindowFontColor;
    private byte textOutline;
    private int textLineThroughType;
    private int textLineThroughStyle;
    /**
     * String properties such as widths, colours and texts are kept exactly as read. null means
     * absent and suppresses the attribute in write.
     */
    private String textLineThroughWidth;
    private String textLineThroughColor;
    private String textLineThroughText;
    private String textLineThroughTextStyle;
    private String textPosition;
    private String fontName;
    /**
     * The Asian and complex variants are separate fields with their own attribute names. They are
     * read and written independently of the base field, so setting one never changes the others.
     */
    private String fontNameAsian;
    private String fontNameComplex;
    private String fontFamily;
    private String fontFamilyAsian;
    private String fontFamilyComplex;
    private int fontFamilyGeneric;
    private int fontFamilyGenericAsian;
    private int fontFamilyGenericComplex;
    private String fontStyleName;
    private String fontStyleNameAsian;
    private String fontStyleNameComplex;
    private int fontPitch;
    private int fontPitchAsian;
    private int fontPitchComplex;
    private String fontCharset;
    private String fontCharsetAsian;
    private String fontCharsetComplex;
    /**
     * Sizes stay unparsed strings, so a value such as 12pt or 120% is stored and written back
     * verbatim with no unit check.
     */
    private String fontSize;
    private String fontSizeAsian;
    private String fontSizeComplex;
    private String fontSizeRel;
    private String fontSizeRelAsian;
    private String fontSizeRelComplex;
    private int scriptType;
    private String letterSpacing;
    private String language;
    private String languageAsian;
    private String languageComplex;
    private String country;
    private String countryAsian;
    private String countryComplex;
    private int fontStyle;
    private int fontStyleAsian;
    private int fontStyleComplex;
    private int fontRelief;
    private String textShadow;
    private int textUnderlineType;
    private int textUnderlineStyle;
    private String textUnderlineWidth;
    private String textUnderlineColor;
    private int fontWeight;
    private int fontWeightAsian;
    private int fontWeightComplex;
    private int textUnderlineMode;
    private int textLineThroughMode;
    private byte letterKerning;
    private byte textBlinking;
    private String backgroundColor;
    private int textCombine;
    /**
     * Default to NO_COMBINE_START_CHAR and NO_COMBINE_END_CHAR. write emits each only when it
     * differs from its marker.
     */
    private char textCombineStartChar;
    private char textCombineEndChar;
    private String textEmphasize;
    private String textScale;
    private int textRotationAngle;
    private int textRotationScale;
    private byte hyphenate;
    /**
     * Hyphenation counts use 4294967295L as their unset value, which is why they are longs rather
     * than ints.
     */
    private long hyphenationRemainCharCount;
    private long hyphenationPushCharCount;
    private int textDisplay;
    private int textCondition;
    /**
     * Attributes whose names are not in PROPERTY_NAMES, kept as name/value pairs in the order read
     * so write can emit them again.
     */
    private ItemList<ChildElement> extraAttributes;
    /**
     * Child elements collected by readContent, written in insertion order after all attributes.
     */
    private ItemList<Annotation> childElements;
    private ChartAxisBase.Factory factory;
    private Annotation.Factory childFactory;
    /**
     * Marker for no combine character. resetDefaults assigns it and write compares against it.
     * Both markers come from the same BitOps.pack call, so the start and end fields share one
     * unset value.
     */
    public static final char NO_COMBINE_START_CHAR = BitOps.pack(0, 9);
    public static final char NO_COMBINE_END_CHAR = BitOps.pack(0, 9);
    /**
     * The position of each name here is its case label in parseAttributes. For example,
     * style:text-line-through-type at index 5 reaches case 5. Inserting or reordering names shifts
     * every later case. write repeats these names as literals in the same order, so both places
     * must change together.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("fo:font-variant", "fo:text-transform", "fo:color", "style:use-window-font-color", "style:text-outline", "style:text-line-through-type", "style:text-line-through-style", "style:text-line-through-width", "style:text-line-through-color", "style:text-line-through-text", "style:text-line-through-text-style", "style:text-position", "style:font-name", "style:font-name-asian", "style:font-name-complex", "fo:font-family", "style:font-family-asian", "style:font-family-complex", "style:font-family-generic", "style:font-family-generic-asian", "style:font-family-generic-complex", "style:font-style-name", "style:font-style-name-asian", "style:font-style-name-complex", "style:font-pitch", "style:font-pitch-asian", "style:font-pitch-complex", "style:font-charset", "style:font-charset-asian", "style:font-charset-complex", "fo:font-size", "style:font-size-asian", "style:font-size-complex", "style:font-size-rel", "style:font-size-rel-asian", "style:font-size-rel-complex", "style:script-type", "fo:letter-spacing", "fo:language", "style:language-asian", "style:language-complex", "fo:country", "style:country-asian", "style:country-complex", "fo:font-style", "style:font-style-asian", "style:font-style-complex", "style:font-relief", "fo:text-shadow", "style:text-underline-type", "style:text-underline-style", "style:text-underline-width", "style:text-underline-color", "fo:font-weight", "style:font-weight-asian", "style:font-weight-complex", "style:text-underline-mode", "style:text-line-through-mode", "style:letter-kerning", "style:text-blinking", "fo:background-color", "style:text-combine", "style:text-combine-start-char", "style:text-combine-end-char", "style:text-emphasize", "style:text-scale", "style:text-rotation-angle", "style:text-rotation-scale", "fo:hyphenate", "fo:hyphenation-remain-char-count", "fo:hyphenation-push-char-count", "text:display", "text:condition");

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // The element's own name is captured before the attributes are consumed so that the end
        // tag can be matched by name.
        final String value = xmlReader.getName();
        this.parseAttributes(xmlReader);
        // An empty element has no children or text, so parsing ends once the attributes are
        // stored.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean b = false;
        while (b && !xmlReader.hasText() || xmlReader.isEndElement()) {
            // stop at the end tag of this element
            if (xmlReader.getNodeType() == 15 && StringUtil.equal(xmlReader.getName(), value)) {
                return;
            }
            b = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The switch has only a default branch, so every element node that reaches it becomes
            // an Annotation built from the reader and is appended to childElements, whatever its
            // name.
            switch (TextProperties.PROPERTY_NAMES.indexOf(xmlReader.getName())) {
                default: {
                    final Annotation annotation = new Annotation(xmlReader);
                    this.childElements.addItem(annotation);
                    continue;
                }
            }
        }
    }

    /**
     * Walks the start tag's attributes and dispatches on each name's index in PROPERTY_NAMES. A
     * repeated attribute overwrites the value stored for the earlier one; for unknown names, each
     * occurrence is appended separately to extraAttributes.
     */
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            // Attributes with the xmlns prefix declare namespaces rather than properties, so they
            // are neither stored nor added to extraAttributes.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // getAttributeName supplies the name looked up here. An index with no case, as for any
            // name missing from PROPERTY_NAMES, lands in default.
            switch (TextProperties.PROPERTY_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 0: {
                    // Each case either stores the raw value or converts it to an int code through
                    // a helper. write turns the code back into text with the same helper's toName
                    // or format.
                    this.fontVariant = FontVariant.fromName(xmlReader.getValue());
                    continue;
                }
                case 1: {
                    this.textTransform = TextTransform.parse(xmlReader.getValue());
                    continue;
                }
                case 2: {
                    this.color = xmlReader.getValue();
                    continue;
                }
                case 3: {
                    // parseBool yields the tri-state byte that write later maps back to true or
                    // false.
                    this.useWindowFontColor = parseBool(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    this.textOutline = parseBool(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    // Line-through and underline share UnderlineType2 for their type (cases 5 and
                    // 49) and BorderStyle3 for their style (cases 6 and 50), so codes mean the
                    // same thing in both groups.
                    this.textLineThroughType = UnderlineType2.fromName(xmlReader.getValue());
                    continue;
                }
                case 6: {
                    this.textLineThroughStyle = BorderStyle3.fromName(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    this.textLineThroughWidth = xmlReader.getValue();
                    continue;
                }
                case 8: {
                    this.textLineThroughColor = xmlReader.getValue();
                    continue;
                }
                case 9: {
                    this.textLineThroughText = xmlReader.getValue();
                    continue;
                }
                case 10: {
                    this.textLineThroughTextStyle = xmlReader.getValue();
                    continue;
                }
                case 11: {
                    this.textPosition = xmlReader.getValue();
                    continue;
                }
                case 12: {
                    // Font names, families, style names and charsets are stored verbatim: cases 12
                    // to 17, 21 to 23 and 27 to 29. The generic-family and pitch cases in between
                    // are converted.
                    this.fontName = xmlReader.getValue();
                    continue;
                }
                case 13: {
                    this.fontNameAsian = xmlReader.getValue();
                    continue;
                }
                case 14: {
                    this.fontNameComplex = xmlReader.getValue();
                    continue;
                }
                case 15: {
                    this.fontFamily = xmlReader.getValue();
                    continue;
                }
                case 16: {
                    this.fontFamilyAsian = xmlReader.getValue();
                    continue;
                }
                case 17: {
                    this.fontFamilyComplex = xmlReader.getValue();
                    continue;
                }
                case 18: {
                    // The three generic-family attributes all go through FontFamily.fromName. The
                    // Asian and complex results land in their own fields.
                    this.fontFamilyGeneric = FontFamily.fromName(xmlReader.getValue());
                    continue;
                }
                case 19: {
                    this.fontFamilyGenericAsian = FontFamily.fromName(xmlReader.getValue());
                    continue;
                }
                case 20: {
                    this.fontFamilyGenericComplex = FontFamily.fromName(xmlReader.getValue());
                    continue;
                }
                case 21: {
                    this.fontStyleName = xmlReader.getValue();
                    continue;
                }
                case 22: {
                    this.fontStyleNameAsian = xmlReader.getValue();
                    continue;
                }
                case 23: {
                    this.fontStyleNameComplex = xmlReader.getValue();
                    continue;
                }
                case 24: {
                    // Pitch for all three scripts is coded by FontPitch and written back with
                    // FontPitch.toName.
                    this.fontPitch = FontPitch.fromName(xmlReader.getValue());
                    continue;
                }
                case 25: {
                    this.fontPitchAsian = FontPitch.fromName(xmlReader.getValue());
                    continue;
                }
                case 26: {
                    this.fontPitchComplex = FontPitch.fromName(xmlReader.getValue());
                    continue;
                }
                case 27: {
                    this.fontCharset = xmlReader.getValue();
                    continue;
                }
                case 28: {
                    this.fontCharsetAsian = xmlReader.getValue();
                    continue;
                }
                case 29: {
                    this.fontCharsetComplex = xmlReader.getValue();
                    continue;
                }
                case 30: {
                    // Absolute and relative font sizes, cases 30 to 35, are kept as raw strings.
                    this.fontSize = xmlReader.getValue();
                    continue;
                }
                case 31: {
                    this.fontSizeAsian = xmlReader.getValue();
                    continue;
                }
                case 32: {
                    this.fontSizeComplex = xmlReader.getValue();
                    continue;
                }
                case 33: {
                    this.fontSizeRel = xmlReader.getValue();
                    continue;
                }
                case 34: {
                    this.fontSizeRelAsian = xmlReader.getValue();
                    continue;
                }
                case 35: {
                    this.fontSizeRelComplex = xmlReader.getValue();
                    continue;
                }
                case 36: {
                    // ScriptType is read with parse and written with format, unlike the fromName
                    // and toName pair used by most helpers here.
                    this.scriptType = ScriptType.parse(xmlReader.getValue());
                    continue;
                }
                case 37: {
                    this.letterSpacing = xmlReader.getValue();
                    continue;
                }
                case 38: {
                    // Language and country codes, cases 38 to 43, are stored as given, with no
                    // checking.
                    this.language = xmlReader.getValue();
                    continue;
                }
                case 39: {
                    this.languageAsian = xmlReader.getValue();
                    continue;
                }
                case 40: {
                    this.languageComplex = xmlReader.getValue();
                    continue;
                }
                case 41: {
                    this.country = xmlReader.getValue();
                    continue;
                }
                case 42: {
                    this.countryAsian = xmlReader.getValue();
                    continue;
                }
                case 43: {
                    this.countryComplex = xmlReader.getValue();
                    continue;
                }
                case 44: {
                    // Font style for each script is coded through FontStyle2; the relief in case
                    // 47 uses ReliefType.
                    this.fontStyle = FontStyle2.fromName(xmlReader.getValue());
                    continue;
                }
                case 45: {
                    this.fontStyleAsian = FontStyle2.fromName(xmlReader.getValue());
                    continue;
                }
                case 46: {
                    this.fontStyleComplex = FontStyle2.fromName(xmlReader.getValue());
                    continue;
                }
                case 47: {
                    this.fontRelief = ReliefType.parse(xmlReader.getValue());
                    continue;
                }
                case 48: {
                    this.textShadow = xmlReader.getValue();
                    continue;
                }
                case 49: {
                    this.textUnderlineType = UnderlineType2.fromName(xmlReader.getValue());
                    continue;
                }
                case 50: {
                    this.textUnderlineStyle = BorderStyle3.fromName(xmlReader.getValue());
                    continue;
                }
                case 51: {
                    this.textUnderlineWidth = xmlReader.getValue();
                    continue;
                }
                case 52: {
                    this.textUnderlineColor = xmlReader.getValue();
                    continue;
                }
                case 53: {
                    // Weights for all three scripts become FontWeightCode codes. Whatever code is
                    // stored as 0 is treated as unset by write.
                    this.fontWeight = FontWeightCode.fromName(xmlReader.getValue());
                    continue;
                }
                case 54: {
                    this.fontWeightAsian = FontWeightCode.fromName(xmlReader.getValue());
                    continue;
                }
                case 55: {
                    this.fontWeightComplex = FontWeightCode.fromName(xmlReader.getValue());
                    continue;
                }
                case 56: {
                    // Underline and line-through continuity modes both use ContinuityMode.
                    this.textUnderlineMode = ContinuityMode.fromName(xmlReader.getValue());
                    continue;
                }
                case 57: {
                    this.textLineThroughMode = ContinuityMode.fromName(xmlReader.getValue());
                    continue;
                }
                case 58: {
                    this.letterKerning = parseBool(xmlReader.getValue());
                    continue;
                }
                case 59: {
                    this.textBlinking = parseBool(xmlReader.getValue());
                    continue;
                }
                case 60: {
                    this.backgroundColor = xmlReader.getValue();
                    continue;
                }
                case 61: {
                    this.textCombine = TextCombine.parse(xmlReader.getValue());
                    continue;
                }
                case 62: {
                    // ValueConverter.parseChar turns the value into a single char; write reverses
                    // it with formatChar.
                    this.textCombineStartChar = ValueConverter.parseChar(xmlReader.getValue());
                    continue;
                }
                case 63: {
                    this.textCombineEndChar = ValueConverter.parseChar(xmlReader.getValue());
                    continue;
                }
                case 64: {
                    this.textEmphasize = xmlReader.getValue();
                    continue;
                }
                case 65: {
                    this.textScale = xmlReader.getValue();
                    continue;
                }
                case 66: {
                    // The angle is a plain int whose unset value is 0, so a parsed angle of 0
                    // cannot be told apart from unset and is not written.
                    this.textRotationAngle = ValueConverter.parseInt(xmlReader.getValue());
                    continue;
                }
                case 67: {
                    this.textRotationScale = RotationScale.parse(xmlReader.getValue());
                    continue;
                }
                case 68: {
                    this.hyphenate = parseBool(xmlReader.getValue());
                    continue;
                }
                case 69: {
                    // The parsed long passes through BitOps.toUnsigned before it is stored. write
                    // compares the stored count with the 4294967295L marker after its own
                    // BitOps.toUnsigned conversion.
                    this.hyphenationRemainCharCount = BitOps.toUnsigned(ValueConverter.parseLong(xmlReader.getValue()), 11);
                    continue;
                }
                case 70: {
                    this.hyphenationPushCharCount = BitOps.toUnsigned(ValueConverter.parseLong(xmlReader.getValue()), 11);
                    continue;
                }
                case 71: {
                    // text:display is coded by ConditionMode and text:condition by TextCondition,
                    // each with parse and format.
                    this.textDisplay = ConditionMode.parse(xmlReader.getValue());
                    continue;
                }
                case 72: {
                    this.textCondition = TextCondition.parse(xmlReader.getValue());
                    continue;
                }
                default: {
                    // Unmatched attributes are kept under their local name with their value, in
                    // the order seen, so write can reproduce them.
                    this.extraAttributes.addItem(ChildElement.create(xmlReader.getLocalName(), xmlReader.getValue()));
                    continue;
                }
            }
        }
        xmlReader.close();
    }

    /**
     * Fills the object from the reader's current element through the inherited readElement.
     */
    public TextProperties(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    /**
     * Starts from default values through the inherited init.
     */
    public TextProperties() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Only coded ints, tri-state bytes, marker fields and the two lists are reset here. String
        // fields are not touched, so they keep whatever they already held.
        this.fontVariant = 0;
        this.textTransform = 0;
        this.useWindowFontColor = -1;
        this.textOutline = -1;
        this.textLineThroughType = 0;
        this.textLineThroughStyle = 0;
        this.fontFamilyGeneric = 0;
        this.fontFamilyGenericAsian = 0;
        this.fontFamilyGenericComplex = 0;
        this.fontPitch = 0;
        this.fontPitchAsian = 0;
        this.fontPitchComplex = 0;
        this.scriptType = 0;
        this.fontStyle = 0;
        this.fontStyleAsian = 0;
        this.fontStyleComplex = 0;
        this.fontRelief = 0;
        this.textUnderlineType = 0;
        this.textUnderlineStyle = 0;
        this.fontWeight = 0;
        this.fontWeightAsian = 0;
        this.fontWeightComplex = 0;
        this.textUnderlineMode = 0;
        this.textLineThroughMode = 0;
        this.letterKerning = -1;
        this.textBlinking = -1;
        this.textCombine = 0;
        this.textCombineStartChar = TextProperties.NO_COMBINE_START_CHAR;
        this.textCombineEndChar = TextProperties.NO_COMBINE_END_CHAR;
        this.textRotationAngle = 0;
        this.textRotationScale = 0;
        this.hyphenate = -1;
        // 4294967295L marks an unset count
        this.hyphenationRemainCharCount = 4294967295L;
        this.hyphenationPushCharCount = 4294967295L;
        this.textDisplay = 0;
        this.textCondition = 0;
        // Both lists are created here. parseAttributes and readContent add to them, so this must
        // have run before any parsing, or the first unknown attribute or child element has no list
        // to go into.
        this.extraAttributes = new ItemList<ChildElement>();
        this.childElements = new ItemList<Annotation>();
    }

    @Override
    protected void initChildren() {
        // Both factories are anonymous subclasses that override nothing.
        this.factory = new ChartAxisBase.Factory() {
        };
        this.childFactory = new Annotation.Factory() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        // Opens the element with the caller's names, then writes each known attribute whose field
        // differs from its unset value, in the same order as PROPERTY_NAMES.
        xmlWriter.startElement(s, s2, null);
        if (this.fontVariant != 0) {
            xmlWriter.attribute("fo:font-variant", FontVariant.toName(this.fontVariant));
        }
        if (this.textTransform != 0) {
            xmlWriter.attribute("fo:text-transform", TextTransform.toName(this.textTransform));
        }
        if (this.color != null) {
            xmlWriter.attribute("fo:color", this.color);
        }
        // For example, a useWindowFontColor of 0 is written as false; only -1 leaves the attribute
        // out.
        if (this.useWindowFontColor != -1) {
            xmlWriter.attribute("style:use-window-font-color", (this.useWindowFontColor == 1) ? "true" : "false");
        }
        if (this.textOutline != -1) {
            xmlWriter.attribute("style:text-outline", (this.textOutline == 1) ? "true" : "false");
        }
        if (this.textLineThroughType != 0) {
            xmlWriter.attribute("style:text-line-through-type", UnderlineType2.toName(this.textLineThroughType));
        }
        if (this.textLineThroughStyle != 0) {
            xmlWriter.attribute("style:text-line-through-style", BorderStyle3.toName(this.textLineThroughStyle));
        }
        if (this.textLineThroughWidth != null) {
            xmlWriter.attribute("style:text-line-through-width", this.textLineThroughWidth);
        }
        if (this.textLineThroughColor != null) {
            xmlWriter.attribute("style:text-line-through-color", this.textLineThroughColor);
        }
        if (this.textLineThroughText != null) {
            xmlWriter.attribute("style:text-line-through-text", this.textLineThroughText);
        }
        if (this.textLineThroughTextStyle != null) {
            xmlWriter.attribute("style:text-line-through-text-style", this.textLineThroughTextStyle);
        }
        if (this.textPosition != null) {
            xmlWriter.attribute("style:text-position", this.textPosition);
        }
        if (this.fontName != null) {
            xmlWriter.attribute("style:font-name", this.fontName);
        }
        if (this.fontNameAsian != null) {
            xmlWriter.attribute("style:font-name-asian", this.fontNameAsian);
        }
        if (this.fontNameComplex != null) {
            xmlWriter.attribute("style:font-name-complex", this.fontNameComplex);
        }
        if (this.fontFamily != null) {
            xmlWriter.attribute("fo:font-family", this.fontFamily);
        }
        if (this.fontFamilyAsian != null) {
            xmlWriter.attribute("style:font-family-asian", this.fontFamilyAsian);
        }
        if (this.fontFamilyComplex != null) {
            xmlWriter.attribute("style:font-family-complex", this.fontFamilyComplex);
        }
        // A generic-family code of 0 counts as unset, so no FontFamily.toName call is made for it.
        if (this.fontFamilyGeneric != 0) {
            xmlWriter.attribute("style:font-family-generic", FontFamily.toName(this.fontFamilyGeneric));
        }
        if (this.fontFamilyGenericAsian != 0) {
            xmlWriter.attribute("style:font-family-generic-asian", FontFamily.toName(this.fontFamilyGenericAsian));
        }
        if (this.fontFamilyGenericComplex != 0) {
            xmlWriter.attribute("style:font-family-generic-complex", FontFamily.toName(this.fontFamilyGenericComplex));
        }
        if (this.fontStyleName != null) {
            xmlWriter.attribute("style:font-style-name", this.fontStyleName);
        }
        if (this.fontStyleNameAsian != null) {
            xmlWriter.attribute("style:font-style-name-asian", this.fontStyleNameAsian);
        }
        if (this.fontStyleNameComplex != null) {
            xmlWriter.attribute("style:font-style-name-complex", this.fontStyleNameComplex);
        }
        if (this.fontPitch != 0) {
            xmlWriter.attribute("style:font-pitch", FontPitch.toName(this.fontPitch));
        }
        if (this.fontPitchAsian != 0) {
            xmlWriter.attribute("style:font-pitch-asian", FontPitch.toName(this.fontPitchAsian));
        }
        if (this.fontPitchComplex != 0) {
            xmlWriter.attribute("style:font-pitch-complex", FontPitch.toName(this.fontPitchComplex));
        }
        if (this.fontCharset != null) {
            xmlWriter.attribute("style:font-charset", this.fontCharset);
        }
        if (this.fontCharsetAsian != null) {
            xmlWriter.attribute("style:font-charset-asian", this.fontCharsetAsian);
        }
        if (this.fontCharsetComplex != null) {
            xmlWriter.attribute("style:font-charset-complex", this.fontCharsetComplex);
        }
        if (this.fontSize != null) {
            xmlWriter.attribute("fo:font-size", this.fontSize);
        }
        if (this.fontSizeAsian != null) {
            xmlWriter.attribute("style:font-size-asian", this.fontSizeAsian);
        }
        if (this.fontSizeComplex != null) {
            xmlWriter.attribute("style:font-size-complex", this.fontSizeComplex);
        }
        if (this.fontSizeRel != null) {
            xmlWriter.attribute("style:font-size-rel", this.fontSizeRel);
        }
        if (this.fontSizeRelAsian != null) {
            xmlWriter.attribute("style:font-size-rel-asian", this.fontSizeRelAsian);
        }
        if (this.fontSizeRelComplex != null) {
            xmlWriter.attribute("style:font-size-rel-complex", this.fontSizeRelComplex);
        }
        // ScriptType and the other parse-based helpers use format to turn their code back into
        // text.
        if (this.scriptType != 0) {
            xmlWriter.attribute("style:script-type", ScriptType.format(this.scriptType));
        }
        if (this.letterSpacing != null) {
            xmlWriter.attribute("fo:letter-spacing", this.letterSpacing);
        }
        if (this.language != null) {
            xmlWriter.attribute("fo:language", this.language);
        }
        if (this.languageAsian != null) {
            xmlWriter.attribute("style:language-asian", this.languageAsian);
        }
        if (this.languageComplex != null) {
            xmlWriter.attribute("style:language-complex", this.languageComplex);
        }
        if (this.country != null) {
            xmlWriter.attribute("fo:country", this.country);
        }
        if (this.countryAsian != null) {
            xmlWriter.attribute("style:country-asian", this.countryAsian);
        }
        if (this.countryComplex != null) {
            xmlWriter.attribute("style:country-complex", this.countryComplex);
        }
        if (this.fontStyle != 0) {
            xmlWriter.attribute("fo:font-style", FontStyle2.toName(this.fontStyle));
        }
        if (this.fontStyleAsian != 0) {
            xmlWriter.attribute("style:font-style-asian", FontStyle2.toName(this.fontStyleAsian));
        }
        if (this.fontStyleComplex != 0) {
            xmlWriter.attribute("style:font-style-complex", FontStyle2.toName(this.fontStyleComplex));
        }
        if (this.fontRelief != 0) {
            xmlWriter.attribute("style:font-relief", ReliefType.format(this.fontRelief));
        }
        if (this.textShadow != null) {
            xmlWriter.attribute("fo:text-shadow", this.textShadow);
        }
        if (this.textUnderlineType != 0) {
            xmlWriter.attribute("style:text-underline-type", UnderlineType2.toName(this.textUnderlineType));
        }
        if (this.textUnderlineStyle != 0) {
            xmlWriter.attribute("style:text-underline-style", BorderStyle3.toName(this.textUnderlineStyle));
        }
        if (this.textUnderlineWidth != null) {
            xmlWriter.attribute("style:text-underline-width", this.textUnderlineWidth);
        }
        if (this.textUnderlineColor != null) {
            xmlWriter.attribute("style:text-underline-color", this.textUnderlineColor);
        }
        if (this.fontWeight != 0) {
            xmlWriter.attribute("fo:font-weight", FontWeightCode.toName(this.fontWeight));
        }
        if (this.fontWeightAsian != 0) {
            xmlWriter.attribute("style:font-weight-asian", FontWeightCode.toName(this.fontWeightAsian));
        }
        if (this.fontWeightComplex != 0) {
            xmlWriter.attribute("style:font-weight-complex", FontWeightCode.toName(this.fontWeightComplex));
        }
        if (this.textUnderlineMode != 0) {
            xmlWriter.attribute("style:text-underline-mode", ContinuityMode.toName(this.textUnderlineMode));
        }
        if (this.textLineThroughMode != 0) {
            xmlWriter.attribute("style:text-line-through-mode", ContinuityMode.toName(this.textLineThroughMode));
        }
        if (this.letterKerning != -1) {
            xmlWriter.attribute("style:letter-kerning", (this.letterKerning == 1) ? "true" : "false");
        }
        if (this.textBlinking != -1) {
            xmlWriter.attribute("style:text-blinking", (this.textBlinking == 1) ? "true" : "false");
        }
        if (this.backgroundColor != null) {
            xmlWriter.attribute("fo:background-color", this.backgroundColor);
        }
        if (this.textCombine != 0) {
            xmlWriter.attribute("style:text-combine", TextCombine.format(this.textCombine));
        }
        // The combine characters are compared with their markers, not with 0, so a stored char of
        // 0 is still written if it differs from the marker.
        if (this.textCombineStartChar != TextProperties.NO_COMBINE_START_CHAR) {
            xmlWriter.attribute("style:text-combine-start-char", ValueConverter.formatChar(this.textCombineStartChar));
        }
        if (this.textCombineEndChar != TextProperties.NO_COMBINE_END_CHAR) {
            xmlWriter.attribute("style:text-combine-end-char", ValueConverter.formatChar(this.textCombineEndChar));
        }
        if (this.textEmphasize != null) {
            xmlWriter.attribute("style:text-emphasize", this.textEmphasize);
        }
        if (this.textScale != null) {
            xmlWriter.attribute("style:text-scale", this.textScale);
        }
        if (this.textRotationAngle != 0) {
            xmlWriter.attribute("style:text-rotation-angle", ValueConverter.formatInt(this.textRotationAngle));
        }
        if (this.textRotationScale != 0) {
            xmlWriter.attribute("style:text-rotation-scale", RotationScale.format(this.textRotationScale));
        }
        if (this.hyphenate != -1) {
            xmlWriter.attribute("fo:hyphenate", (this.hyphenate == 1) ? "true" : "false");
        }
        // The count is written unless it converts to the same value as the unset marker
        // 4294967295L. The value written is the stored long, formatted by
        // ValueConverter.formatLong.
        if (BitOps.toUnsigned(Long.valueOf(this.hyphenationRemainCharCount), 10) != BitOps.toUnsigned(Long.valueOf(4294967295L), 10)) {
            xmlWriter.attribute("fo:hyphenation-remain-char-count", ValueConverter.formatLong(this.hyphenationRemainCharCount));
        }
        if (BitOps.toUnsigned(Long.valueOf(this.hyphenationPushCharCount), 10) != BitOps.toUnsigned(Long.valueOf(4294967295L), 10)) {
            xmlWriter.attribute("fo:hyphenation-push-char-count", ValueConverter.formatLong(this.hyphenationPushCharCount));
        }
        if (this.textDisplay != 0) {
            xmlWriter.attribute("text:display", ConditionMode.format(this.textDisplay));
        }
        if (this.textCondition != 0) {
            xmlWriter.attribute("text:condition", TextCondition.format(this.textCondition));
        }
        // Extra attributes go out after every known attribute, each under its stored name with its
        // stored value.
        final Iterator<ChildElement> iterator = this.extraAttributes.iterator();
        while (iterator.hasNext()) {
            final ChildElement childElement = iterator.next();
            xmlWriter.attribute(childElement.getName(), (String) childElement.getValue());
        }
        // Child annotations come after all attributes, because attributes have to be written
        // before any child content of the element.
        final Iterator<Annotation> iterator2 = this.childElements.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().write("", xmlWriter, "");
        }
        xmlWriter.endElement();
    }

    public void setFontVariant(final int fontVariant) {
        this.fontVariant = fontVariant;
    }

    public void setTextTransform(final int textTransform) {
        this.textTransform = textTransform;
    }

    /**
     * Returns null when no fo:color was read or set.
     */
    public String getColor() {
        return this.color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    /**
     * Takes the tri-state byte directly: -1 clears it, 1 means true, and any other value is
     * written as false.
     */
    public void setTextOutline(final byte textOutline) {
        this.textOutline = textOutline;
    }

    /**
     * The value is not checked. write passes it to UnderlineType2.toName unless it is 0, which
     * leaves the attribute out.
     */
    public void setTextLineThroughType(final int textLineThroughType) {
        this.textLineThroughType = textLineThroughType;
    }

    /**
     * The value is not checked. write passes it to BorderStyle3.toName unless it is 0.
     */
    public void setTextLineThroughStyle(final int textLineThroughStyle) {
        this.textLineThroughStyle = textLineThroughStyle;
    }

    public void setTextLineThroughWidth(final String textLineThroughWidth) {
        this.textLineThroughWidth = textLineThroughWidth;
    }

    public void setTextLineThroughColor(final String textLineThroughColor) {
        this.textLineThroughColor = textLineThroughColor;
    }

    public void setTextLineThroughTextStyle(final String textLineThroughTextStyle) {
        this.textLineThroughTextStyle = textLineThroughTextStyle;
    }

    /**
     * Returns the raw style:text-position string, or null when it is absent.
     */
    public String getTextPosition() {
        return this.textPosition;
    }

    public void setTextPosition(final String textPosition) {
        this.textPosition = textPosition;
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    public void setFontFamily(final String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontFamilyAsian() {
        return this.fontFamilyAsian;
    }

    public void setFontFamilyAsian(final String fontFamilyAsian) {
        this.fontFamilyAsian = fontFamilyAsian;
    }

    public String getFontFamilyComplex() {
        return this.fontFamilyComplex;
    }

    public void setFontFamilyComplex(final String fontFamilyComplex) {
        this.fontFamilyComplex = fontFamilyComplex;
    }

    /**
     * Returns the fo:font-size string exactly as read, not a number.
     */
    public String getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(final String fontSize) {
        this.fontSize = fontSize;
    }

    public void setLetterSpacing(final String letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    /**
     * Returns the FontStyle2 code, or 0 when unset.
     */
    public int getFontStyle() {
        return this.fontStyle;
    }

    /**
     * A value of 0 clears the property, so write omits fo:font-style.
     */
    public void setFontStyle(final int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontRelief(final int fontRelief) {
        this.fontRelief = fontRelief;
    }

    public void setTextShadow(final String textShadow) {
        this.textShadow = textShadow;
    }

    /**
     * Returns the UnderlineType2 code, or 0 when no underline type is set.
     */
    public int getTextUnderlineType() {
        return this.textUnderlineType;
    }

    public void setTextUnderlineType(final int textUnderlineType) {
        this.textUnderlineType = textUnderlineType;
    }

    public int getTextUnderlineStyle() {
        return this.textUnderlineStyle;
    }

    public void setTextUnderlineStyle(final int textUnderlineStyle) {
        this.textUnderlineStyle = textUnderlineStyle;
    }

    /**
     * Returns the FontWeightCode code, or 0 when unset.
     */
    public int getFontWeight() {
        return this.fontWeight;
    }

    public void setFontWeight(final int fontWeight) {
        this.fontWeight = fontWeight;
    }

    /**
     * Uses the same tri-state convention as setTextOutline.
     */
    public void setLetterKerning(final byte letterKerning) {
        this.letterKerning = letterKerning;
    }

    /**
     * Abstract creator whose subclasses return new TextProperties instances from create.
     */
    public abstract static class Factory extends ElementBase
    {
        public abstract TextProperties create();
    }

    public abstract static class Builder extends ElementBase
    {
    }
}
