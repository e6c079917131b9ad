/*
 * Holds the text-formatting attributes of one XML element and turns them back into XML. The reader
 * constructor first sets every field to its unset value through initializeFields. It then maps
 * each attribute by its position in attributeNames to a field, parsing enumerated values through
 * converter classes, and collects every child element as a ChartRecord. writeElement writes an
 * attribute only when its field differs from that unset value, then writes extraAttributes and the
 * collected child records. Fields set by the setters are written the same way, so clearing a field
 * back to its unset value drops the attribute from the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Class to hold styles for text.
 */
public class TextProperties extends OdfElementBase
{

	/**
	 * Int fields filled by a converter use 0 to mean unset. writeElement skips any of them that
	 * hold 0, so a parsed value that maps to 0 is not written back.
	 */
	private int fontVariant;
	private int textTransform;
	/**
	 * String fields are left null by Java when absent, and writeElement writes only those that are
	 * non-null.
	 */
	private String color;
	/**
	 * Tri-state byte. -1 means unset and nothing is written, 1 is written as "true", and any other
	 * value is written as "false".
	 */
	private byte useWindowFontColor;
	private byte textOutline;
	private int lineThroughType;
	private int lineThroughStyle;
	private String lineThroughWidth;
	private String lineThroughColor;
	private String lineThroughText;
	private String lineThroughTextStyle;
	private String textPosition;

	/**
	 * Returns null unless style:font-name was read from the reader.
	 */
	public final String getFontName()
	{
		return fontName;
	}

	private String fontName;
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
	 * A char of 0 marks the combine character as unset, so writeElement writes it only when it is
	 * non-zero.
	 */
	private char textCombineStartChar;
	private char textCombineEndChar;
	private String textEmphasize;
	private String textScale;
	private int textRotationAngle;
	private int textRotationScale;
	private byte hyphenate;
	/**
	 * A long that holds an unsigned 32-bit count, with 0xFFFFFFFFL meaning unset. writeElement
	 * compares only the low 32 bits. A count of 3 is written as 3, while both 0xFFFFFFFFL and -1L
	 * mask to 0xFFFFFFFFL and are left out.
	 */
	private long hyphenationRemainCharCount;
	private long hyphenationPushCharCount;
	private int textDisplay;
	private int textCondition;
	/**
	 * Written as plain attributes after the known ones. Each item's value is cast to String when
	 * written.
	 */
	private ItemList<ShowSetting> extraAttributes;
	/**
	 * Holds the child elements collected by the reader constructor, in document order.
	 * writeElement writes them back inside this element.
	 */
	private ItemList<ChartRecord> chartRecords;

	/**
	 * Puts every non-String field into its unset state. Both constructors call this first, and the
	 * reader constructor calls it before parsing, so a parsed attribute overwrites a default and
	 * is never reset by it. Most assignments repeat Java's zero defaults, but the -1 bytes, the
	 * 0xFFFFFFFFL counts and the two new lists do not. Without them writeElement would write
	 * "false" for untouched flags and 0 for untouched counts, and would fail iterating null lists.
	 */
	private void initializeFields()
	{
		fontVariant = 0;
		textTransform = 0;
		// -1, not 0, because writeElement would turn 0 into "false".
		useWindowFontColor = -1;
		textOutline = -1;
		lineThroughType = 0;
		lineThroughStyle = 0;
		fontFamilyGeneric = 0;
		fontFamilyGenericAsian = 0;
		fontFamilyGenericComplex = 0;
		fontPitch = 0;
		fontPitchAsian = 0;
		fontPitchComplex = 0;
		scriptType = 0;
		fontStyle = 0;
		fontStyleAsian = 0;
		fontStyleComplex = 0;
		fontRelief = 0;
		textUnderlineType = 0;
		textUnderlineStyle = 0;
		fontWeight = 0;
		fontWeightAsian = 0;
		fontWeightComplex = 0;
		textUnderlineMode = 0;
		textLineThroughMode = 0;
		letterKerning = -1;
		textBlinking = -1;
		textCombine = 0;
		textCombineStartChar = 0;
		textCombineEndChar = 0;
		textRotationAngle = 0;
		textRotationScale = 0;
		hyphenate = -1;
		// 0xFFFFFFFFL is the largest unsigned 32-bit value. It is kept in a long so it stays
		// positive and compares equal to the masked value in writeElement.
		hyphenationRemainCharCount = 0xFFFFFFFFL;
		hyphenationPushCharCount = 0xFFFFFFFFL;
		textDisplay = 0;
		textCondition = 0;
		// Both lists start empty rather than null, so writeElement can iterate them without a null
		// check.
		extraAttributes = new ItemList<ShowSetting>();
		chartRecords = new ItemList<ChartRecord>();
	}

	/**
	 * The position of each name is the case number in the constructor's switch: position 0 is
	 * fo:font-variant and position 72 is text:condition. Inserting or reordering a name shifts
	 * every later case, so the switch must change with it. writeElement uses the same names, in
	 * the same order, as literal strings.
	 */
	private static final NameIndex attributeNames = new NameIndex("fo:font-variant", "fo:text-transform", "fo:color", "style:use-window-font-color", "style:text-outline", "style:text-line-through-type", "style:text-line-through-style", "style:text-line-through-width", "style:text-line-through-color", "style:text-line-through-text", "style:text-line-through-text-style", "style:text-position", "style:font-name", "style:font-name-asian", "style:font-name-complex", "fo:font-family", "style:font-family-asian", "style:font-family-complex", "style:font-family-generic", "style:font-family-generic-asian", "style:font-family-generic-complex", "style:font-style-name", "style:font-style-name-asian", "style:font-style-name-complex", "style:font-pitch", "style:font-pitch-asian", "style:font-pitch-complex", "style:font-charset", "style:font-charset-asian", "style:font-charset-complex", "fo:font-size", "style:font-size-asian", "style:font-size-complex", "style:font-size-rel", "style:font-size-rel-asian", "style:font-size-rel-complex", "style:script-type", "fo:letter-spacing", "fo:language", "style:language-asian", "style:language-complex", "fo:country", "style:country-asian", "style:country-complex", "fo:font-style", "style:font-style-asian", "style:font-style-complex", "style:font-relief", "fo:text-shadow", "style:text-underline-type", "style:text-underline-style", "style:text-underline-width", "style:text-underline-color", "fo:font-weight", "style:font-weight-asian", "style:font-weight-complex", "style:text-underline-mode", "style:text-line-through-mode", "style:letter-kerning", "style:text-blinking", "fo:background-color", "style:text-combine", "style:text-combine-start-char", "style:text-combine-end-char", "style:text-emphasize", "style:text-scale", "style:text-rotation-angle", "style:text-rotation-scale", "fo:hyphenate", "fo:hyphenation-remain-char-count", "fo:hyphenation-push-char-count", "text:display", "text:condition");

	/** 
	 Initializes a new instance of the TextProperties class.
	 
	 @param reader The xml reader.
	*/
	public TextProperties(XmlReader reader)
	{
		// Must come before parseAttributes so that attributes read from the reader override the
		// unset values instead of being overwritten by them.
		initializeFields();

		// parseAttributes gives each attribute name and value to this handler, which stores the
		// value and returns true for the names it knows.
		parseAttributes(reader, new AttributeValueHandler()
	{
		@Override
		public boolean handleAttribute(String name, String value)
		{
			// A name matching no entry reaches the default branch and nothing is stored for it.
			// Matching is on the full prefixed name, so "fo:color" matches but a different prefix
			// for the same local name does not.
			switch (attributeNames.indexOf(name))
			{
				case 0:
					// Enumerated attributes become ints through the converter classes.
					// writeElement uses each class's matching format or name method to turn the
					// int back into text.
					fontVariant = CapsTypeMapper.fromName(value);
					return true;
				case 1:
					textTransform = TextTransformValues.parse(value);
					return true;
				case 2:
					color = value;
					return true;
				case 3:
					// The byte from parseBoolean is kept as is, and writeElement writes "true"
					// only when it is 1.
					useWindowFontColor = parseBoolean(value);
					return true;
				case 4:
					textOutline = parseBoolean(value);
					return true;
				case 5:
					lineThroughType = BorderStyleValues.parse(value);
					return true;
				case 6:
					lineThroughStyle = DashStyleConverter.parseDashStyle(value);
					return true;
				case 7:
					lineThroughWidth = value;
					return true;
				case 8:
					lineThroughColor = value;
					return true;
				case 9:
					lineThroughText = value;
					return true;
				case 10:
					lineThroughTextStyle = value;
					return true;
				case 11:
					textPosition = value;
					return true;
				case 12:
					fontName = value;
					return true;
				case 13:
					fontNameAsian = value;
					return true;
				case 14:
					fontNameComplex = value;
					return true;
				case 15:
					fontFamily = value;
					return true;
				case 16:
					fontFamilyAsian = value;
					return true;
				case 17:
					fontFamilyComplex = value;
					return true;
				case 18:
					// The three generic family variants share one parser, and so do the pitch,
					// style and weight variants below.
					fontFamilyGeneric = FontFamilyNames.parseFamily(value);
					return true;
				case 19:
					fontFamilyGenericAsian = FontFamilyNames.parseFamily(value);
					return true;
				case 20:
					fontFamilyGenericComplex = FontFamilyNames.parseFamily(value);
					return true;
				case 21:
					fontStyleName = value;
					return true;
				case 22:
					fontStyleNameAsian = value;
					return true;
				case 23:
					fontStyleNameComplex = value;
					return true;
				case 24:
					fontPitch = FixedVariableEnum.parse(value);
					return true;
				case 25:
					fontPitchAsian = FixedVariableEnum.parse(value);
					return true;
				case 26:
					fontPitchComplex = FixedVariableEnum.parse(value);
					return true;
				case 27:
					fontCharset = value;
					return true;
				case 28:
					fontCharsetAsian = value;
					return true;
				case 29:
					fontCharsetComplex = value;
					return true;
				case 30:
					fontSize = value;
					return true;
				case 31:
					fontSizeAsian = value;
					return true;
				case 32:
					fontSizeComplex = value;
					return true;
				case 33:
					fontSizeRel = value;
					return true;
				case 34:
					fontSizeRelAsian = value;
					return true;
				case 35:
					fontSizeRelComplex = value;
					return true;
				case 36:
					scriptType = ScriptType.parse(value);
					return true;
				case 37:
					letterSpacing = value;
					return true;
				case 38:
					language = value;
					return true;
				case 39:
					languageAsian = value;
					return true;
				case 40:
					languageComplex = value;
					return true;
				case 41:
					country = value;
					return true;
				case 42:
					countryAsian = value;
					return true;
				case 43:
					countryComplex = value;
					return true;
				case 44:
					fontStyle = FontStyles.parse(value);
					return true;
				case 45:
					fontStyleAsian = FontStyles.parse(value);
					return true;
				case 46:
					fontStyleComplex = FontStyles.parse(value);
					return true;
				case 47:
					fontRelief = TextEffectStyle.parse(value);
					return true;
				case 48:
					textShadow = value;
					return true;
				case 49:
					textUnderlineType = BorderStyleValues.parse(value);
					return true;
				case 50:
					textUnderlineStyle = DashStyleConverter.parseDashStyle(value);
					return true;
				case 51:
					textUnderlineWidth = value;
					return true;
				case 52:
					textUnderlineColor = value;
					return true;
				case 53:
					fontWeight = FontWeight.parse(value);
					return true;
				case 54:
					fontWeightAsian = FontWeight.parse(value);
					return true;
				case 55:
					fontWeightComplex = FontWeight.parse(value);
					return true;
				case 56:
					textUnderlineMode = ContinuityMode.modeFromName(value);
					return true;
				case 57:
					textLineThroughMode = ContinuityMode.modeFromName(value);
					return true;
				case 58:
					letterKerning = parseBoolean(value);
					return true;
				case 59:
					textBlinking = parseBoolean(value);
					return true;
				case 60:
					backgroundColor = value;
					return true;
				case 61:
					textCombine = LineNumberingMode.parseMode(value);
					return true;
				case 62:
					// Only the single char from XmlConvert.toChar is kept. writeElement writes it
					// back with charToString, and only when it is non-zero.
					textCombineStartChar = XmlConvert.toChar(value);
					return true;
				case 63:
					textCombineEndChar = XmlConvert.toChar(value);
					return true;
				case 64:
					textEmphasize = value;
					return true;
				case 65:
					textScale = value;
					return true;
				case 66:
					// Stored as a plain int, so an angle of 0 reads back the same as an absent
					// attribute and is not written.
					textRotationAngle = XmlConvert.toInt32(value);
					return true;
				case 67:
					// Uses LineSpacingType.indexOf as it stands, and writeElement reverses it with
					// LineSpacingType.nameOf.
					textRotationScale = LineSpacingType.indexOf(value);
					return true;
				case 68:
					hyphenate = parseBoolean(value);
					return true;
				case 69:
					// Both hyphenation counts go through parseUnsignedLong. A parsed value equal
					// to 0xFFFFFFFFL cannot be told apart from unset.
					hyphenationRemainCharCount = parseUnsignedLong(value);
					return true;
				case 70:
					hyphenationPushCharCount = parseUnsignedLong(value);
					return true;
				case 71:
					textDisplay = ConditionTypeMap.parseConditionType(value);
					return true;
				case 72:
					textCondition = TextCondition.parseValue(value);
					return true;
				// Returning false reports the name as not handled by this class.
				default:
					return false;
			}
		}
	});

		// An element with no content has no children to read, so only the attributes are kept and
		// the reader is left where it is.
		if (reader.isEmptyElement())
			return;

		// The name is captured before the loop because the reader's current name changes as it
		// moves through the children.
		String elementName = reader.getName();
		// Set to true after a child has been read into a ChartRecord. It makes the next loop test
		// rely on reader.isEnd() instead of calling reader.hasNext().
		boolean shouldMove = false;

		// Read child elements until the end tag of this element.
		while ((shouldMove && !reader.isEnd()) || reader.hasNext())
		{
			// A node of type 15 carrying this element's own name stops the loop. A type-15 node
			// with another name falls through and is skipped.
			if (reader.getNodeType() == 15 && StringUtil.equals(reader.getName(), elementName))
				break;
			// Cleared each pass so that only a pass that just built a ChartRecord skips the
			// hasNext() call on the next test.
			shouldMove = false;

			// Only nodes of type 1 produce records. Any other node type leaves shouldMove false,
			// so hasNext() is called and the loop moves on.
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every type-1 node becomes a ChartRecord
				// whatever its name, even one that matches an attribute name.
				switch (attributeNames.indexOf(reader.getName()))
				{
					default:
						// ChartRecord reads its own content from the reader passed in, starting at
						// the current node.
						ChartRecord chartRecord = new ChartRecord(reader);
						this.chartRecords.addItem(chartRecord);
						shouldMove = true;

						break;
				}
			}
		}
	}

	/** 
	 Initializes a new instance of the TextProperties class.
	*/
	public TextProperties()
	{
		initializeFields();
	}

	/** 
	 Writes the element to specified XmlWriter.
	 
	 @param name The name of element.
	 @param writer The XmlWriter.
	 @param namespace The namespace of element.
	*/
	@Override
	public void writeElement(String name, XmlWriter writer, String namespace)
	{
		// Attributes are written right after the start tag and before any child, in the same order
		// as attributeNames, followed by extraAttributes.
		writer.startElement(name, namespace, null);
		// Each known attribute is written only when its field differs from the unset value set by
		// initializeFields: non-zero for ints and chars, non-null for Strings, not -1 for bytes.
		if (fontVariant != 0) writer.writeAttribute("fo:font-variant", CapsTypeMapper.toName(fontVariant));
		if (textTransform != 0) writer.writeAttribute("fo:text-transform", TextTransformValues.format(textTransform));
		if (color != null) writer.writeAttribute("fo:color", color);
		// A byte of 1 gives "true". Any value other than 1 or -1, such as 0, gives "false".
		if (useWindowFontColor != -1) writer.writeAttribute("style:use-window-font-color", useWindowFontColor == 1 ? "true" : "false");
		if (textOutline != -1) writer.writeAttribute("style:text-outline", textOutline == 1 ? "true" : "false");
		if (lineThroughType != 0) writer.writeAttribute("style:text-line-through-type", BorderStyleValues.format(lineThroughType));
		if (lineThroughStyle != 0) writer.writeAttribute("style:text-line-through-style", DashStyleConverter.formatDashStyle(lineThroughStyle));
		if (lineThroughWidth != null) writer.writeAttribute("style:text-line-through-width", lineThroughWidth);
		if (lineThroughColor != null) writer.writeAttribute("style:text-line-through-color", lineThroughColor);
		if (lineThroughText != null) writer.writeAttribute("style:text-line-through-text", lineThroughText);
		if (lineThroughTextStyle != null) writer.writeAttribute("style:text-line-through-text-style", lineThroughTextStyle);
		if (textPosition != null) writer.writeAttribute("style:text-position", textPosition);
		if (fontName != null) writer.writeAttribute("style:font-name", fontName);
		if (fontNameAsian != null) writer.writeAttribute("style:font-name-asian", fontNameAsian);
		if (fontNameComplex != null) writer.writeAttribute("style:font-name-complex", fontNameComplex);
		if (fontFamily != null) writer.writeAttribute("fo:font-family", fontFamily);
		if (fontFamilyAsian != null) writer.writeAttribute("style:font-family-asian", fontFamilyAsian);
		if (fontFamilyComplex != null) writer.writeAttribute("style:font-family-complex", fontFamilyComplex);
		if (fontFamilyGeneric != 0) writer.writeAttribute("style:font-family-generic", FontFamilyNames.formatFamily(fontFamilyGeneric));
		if (fontFamilyGenericAsian != 0) writer.writeAttribute("style:font-family-generic-asian", FontFamilyNames.formatFamily(fontFamilyGenericAsian));
		if (fontFamilyGenericComplex != 0) writer.writeAttribute("style:font-family-generic-complex", FontFamilyNames.formatFamily(fontFamilyGenericComplex));
		if (fontStyleName != null) writer.writeAttribute("style:font-style-name", fontStyleName);
		if (fontStyleNameAsian != null) writer.writeAttribute("style:font-style-name-asian", fontStyleNameAsian);
		if (fontStyleNameComplex != null) writer.writeAttribute("style:font-style-name-complex", fontStyleNameComplex);
		if (fontPitch != 0) writer.writeAttribute("style:font-pitch", FixedVariableEnum.format(fontPitch));
		if (fontPitchAsian != 0) writer.writeAttribute("style:font-pitch-asian", FixedVariableEnum.format(fontPitchAsian));
		if (fontPitchComplex != 0) writer.writeAttribute("style:font-pitch-complex", FixedVariableEnum.format(fontPitchComplex));
		if (fontCharset != null) writer.writeAttribute("style:font-charset", fontCharset);
		if (fontCharsetAsian != null) writer.writeAttribute("style:font-charset-asian", fontCharsetAsian);
		if (fontCharsetComplex != null) writer.writeAttribute("style:font-charset-complex", fontCharsetComplex);
		if (fontSize != null) writer.writeAttribute("fo:font-size", fontSize);
		if (fontSizeAsian != null) writer.writeAttribute("style:font-size-asian", fontSizeAsian);
		if (fontSizeComplex != null) writer.writeAttribute("style:font-size-complex", fontSizeComplex);
		if (fontSizeRel != null) writer.writeAttribute("style:font-size-rel", fontSizeRel);
		if (fontSizeRelAsian != null) writer.writeAttribute("style:font-size-rel-asian", fontSizeRelAsian);
		if (fontSizeRelComplex != null) writer.writeAttribute("style:font-size-rel-complex", fontSizeRelComplex);
		if (scriptType != 0) writer.writeAttribute("style:script-type", ScriptType.format(scriptType));
		if (letterSpacing != null) writer.writeAttribute("fo:letter-spacing", letterSpacing);
		if (language != null) writer.writeAttribute("fo:language", language);
		if (languageAsian != null) writer.writeAttribute("style:language-asian", languageAsian);
		if (languageComplex != null) writer.writeAttribute("style:language-complex", languageComplex);
		if (country != null) writer.writeAttribute("fo:country", country);
		if (countryAsian != null) writer.writeAttribute("style:country-asian", countryAsian);
		if (countryComplex != null) writer.writeAttribute("style:country-complex", countryComplex);
		if (fontStyle != 0) writer.writeAttribute("fo:font-style", FontStyles.styleName(fontStyle));
		if (fontStyleAsian != 0) writer.writeAttribute("style:font-style-asian", FontStyles.styleName(fontStyleAsian));
		if (fontStyleComplex != 0) writer.writeAttribute("style:font-style-complex", FontStyles.styleName(fontStyleComplex));
		if (fontRelief != 0) writer.writeAttribute("style:font-relief", TextEffectStyle.nameOfEffectStyle(fontRelief));
		if (textShadow != null) writer.writeAttribute("fo:text-shadow", textShadow);
		if (textUnderlineType != 0) writer.writeAttribute("style:text-underline-type", BorderStyleValues.format(textUnderlineType));
		if (textUnderlineStyle != 0) writer.writeAttribute("style:text-underline-style", DashStyleConverter.formatDashStyle(textUnderlineStyle));
		if (textUnderlineWidth != null) writer.writeAttribute("style:text-underline-width", textUnderlineWidth);
		if (textUnderlineColor != null) writer.writeAttribute("style:text-underline-color", textUnderlineColor);
		if (fontWeight != 0) writer.writeAttribute("fo:font-weight", FontWeight.format(fontWeight));
		if (fontWeightAsian != 0) writer.writeAttribute("style:font-weight-asian", FontWeight.format(fontWeightAsian));
		if (fontWeightComplex != 0) writer.writeAttribute("style:font-weight-complex", FontWeight.format(fontWeightComplex));
		if (textUnderlineMode != 0) writer.writeAttribute("style:text-underline-mode", ContinuityMode.modeName(textUnderlineMode));
		if (textLineThroughMode != 0) writer.writeAttribute("style:text-line-through-mode", ContinuityMode.modeName(textLineThroughMode));
		if (letterKerning != -1) writer.writeAttribute("style:letter-kerning", letterKerning == 1 ? "true" : "false");
		if (textBlinking != -1) writer.writeAttribute("style:text-blinking", textBlinking == 1 ? "true" : "false");
		if (backgroundColor != null) writer.writeAttribute("fo:background-color", backgroundColor);
		if (textCombine != 0) writer.writeAttribute("style:text-combine", LineNumberingMode.formatMode(textCombine));
		if (textCombineStartChar != 0) writer.writeAttribute("style:text-combine-start-char", XmlConvert.charToString(textCombineStartChar));
		if (textCombineEndChar != 0) writer.writeAttribute("style:text-combine-end-char", XmlConvert.charToString(textCombineEndChar));
		if (textEmphasize != null) writer.writeAttribute("style:text-emphasize", textEmphasize);
		if (textScale != null) writer.writeAttribute("style:text-scale", textScale);
		if (textRotationAngle != 0) writer.writeAttribute("style:text-rotation-angle", XmlConvert.int32ToString(textRotationAngle));
		if (textRotationScale != 0) writer.writeAttribute("style:text-rotation-scale", LineSpacingType.nameOf(textRotationScale));
		if (hyphenate != -1) writer.writeAttribute("fo:hyphenate", hyphenate == 1 ? "true" : "false");
		// The mask keeps only the low 32 bits, so any long whose low 32 bits are all ones,
		// including -1L, counts as unset and is not written.
		if ((hyphenationRemainCharCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("fo:hyphenation-remain-char-count", XmlConvert.uint32ToString(hyphenationRemainCharCount));
		if ((hyphenationPushCharCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("fo:hyphenation-push-char-count", XmlConvert.uint32ToString(hyphenationPushCharCount));
		if (textDisplay != 0) writer.writeAttribute("text:display", ConditionTypeMap.formatConditionType(textDisplay));
		if (textCondition != 0) writer.writeAttribute("text:condition", TextCondition.formatValue(textCondition));

		// The extra attributes are written after every known attribute and before the child
		// records.
		Iterator<ShowSetting> iterator = extraAttributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShowSetting attribute = iterator.next();
				// Each item's id is used as the attribute name. Its value must be a String or the
				// cast fails.
				writer.writeAttribute(attribute.getId(), (String) attribute.getValue());
			}
		}
		finally
		{
			// The finally block disposes the iterator when it implements Disposable, even if a
			// write throws partway through.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// Child records go out after all attributes, in the order the reader constructor added
		// them.
		Iterator<ChartRecord> iterator1 = chartRecords.iterator();
		try
		{
			while (iterator1.hasNext())
			{
				// Each record is given empty strings for name and namespace rather than a name
				// from this element.
				iterator1.next().writeElement("", writer, "");
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator1, Disposable.class))
			{
				((Disposable)iterator1).dispose();
			}
		}
		// Closes the element opened by startElement, after all attributes and children have been
		// written.
		writer.endElement();
	}

	/** 
	 Sets the fo:font-variant attribute of this element.
	*/
	public final void setFontVariant(int value)
	{
		// Setting 0 removes fo:font-variant from the output of writeElement.
		fontVariant = value;
	}

	/** 
	 Gets the fo:text-transform attribute of this element.
	*/
	public final int getTextTransform()
	{
		return textTransform;
	}

	/** 
	 Sets the fo:text-transform attribute of this element.
	*/
	public final void setTextTransform(int value)
	{
		textTransform = value;
	}

	/** 
	 Gets the fo:color attribute of this element.
	*/
	public final String getColor()
	{
		return color;
	}

	/** 
	 Sets the fo:color attribute of this element.
	*/
	public final void setColor(String value)
	{
		// Setting null removes fo:color from the output.
		color = value;
	}

	/** 
	 Sets the style:text-outline attribute of this element.
	*/
	public final void setTextOutline(byte value)
	{
		// Pass -1 to leave style:text-outline out, 1 for "true", and any other value for "false".
		textOutline = value;
	}

	/** 
	 Sets the style:text-line-through-type attribute of this element.
	*/
	public final void setLineThroughType(int value)
	{
		// Setting 0 leaves style:text-line-through-type out of the output.
		lineThroughType = value;
	}

	/** 
	 Gets the style:text-line-through-style attribute of this element.
	*/
	public final int getLineThroughStyle()
	{
		return lineThroughStyle;
	}

	/** 
	 Sets the style:text-line-through-style attribute of this element.
	*/
	public final void setLineThroughStyle(int value)
	{
		// Any non-zero value is passed to DashStyleConverter.formatDashStyle when writing.
		lineThroughStyle = value;
	}

	/** 
	 Sets the style:text-line-through-width attribute of this element.
	*/
	public final void setLineThroughWidth(String value)
	{
		lineThroughWidth = value;
	}

	/** 
	 Sets the style:text-line-through-color attribute of this element.
	*/
	public final void setLineThroughColor(String value)
	{
		lineThroughColor = value;
	}

	/** 
	 Sets the style:text-line-through-text-style attribute of this element.
	*/
	public final void setLineThroughTextStyle(String value)
	{
		lineThroughTextStyle = value;
	}

	/** 
	 Gets the style:text-position attribute of this element.
	*/
	public final String getTextPosition()
	{
		return textPosition;
	}

	/** 
	 Sets the style:text-position attribute of this element.
	*/
	public final void setTextPosition(String value)
	{
		// Stored as text and written back exactly as given, with no parsing.
		textPosition = value;
	}

	/** 
	 Gets the fo:font-family attribute of this element.
	*/
	public final String getFontFamily()
	{
		return fontFamily;
	}

	/** 
	 Sets the fo:font-family attribute of this element.
	*/
	public final void setFontFamily(String value)
	{
		// fo:font-family and style:font-name are separate fields and are written independently.
		fontFamily = value;
	}

	/** 
	 Gets the style:font-family-asian attribute of this element.
	*/
	public final String getFontFamilyAsian()
	{
		return fontFamilyAsian;
	}

	/** 
	 Sets the style:font-family-asian attribute of this element.
	*/
	public final void setFontFamilyAsian(String value)
	{
		fontFamilyAsian = value;
	}

	/** 
	 Gets the style:font-family-complex attribute of this element.
	*/
	public final String getFontFamilyComplex()
	{
		return fontFamilyComplex;
	}

	/** 
	 Sets the style:font-family-complex attribute of this element.
	*/
	public final void setFontFamilyComplex(String value)
	{
		fontFamilyComplex = value;
	}

	/** 
	 Gets the style:font-charset attribute of this element.
	*/
	public final String getFontCharset()
	{
		return fontCharset;
	}

	/** 
	 Gets the fo:font-size attribute of this element.
	*/
	public final String getFontSize()
	{
		return fontSize;
	}

	/** 
	 Sets the fo:font-size attribute of this element.
	*/
	public final void setFontSize(String value)
	{
		// The size is kept as text, so no unit is checked or converted.
		fontSize = value;
	}

	/** 
	 Gets the fo:letter-spacing attribute of this element.
	*/
	public final String getLetterSpacing()
	{
		return letterSpacing;
	}

	/** 
	 Sets the fo:letter-spacing attribute of this element.
	*/
	public final void setLetterSpacing(String value)
	{
		letterSpacing = value;
	}

	/** 
	 Sets the fo:language attribute of this element.
	*/
	public final void setLanguage(String value)
	{
		language = value;
	}

	/** 
	 Sets the fo:country attribute of this element.
	*/
	public final void setCountry(String value)
	{
		country = value;
	}

	/** 
	 Gets the fo:font-style attribute of this element.
	*/
	public final int getFontStyle()
	{
		return fontStyle;
	}

	/** 
	 Sets the fo:font-style attribute of this element.
	*/
	public final void setFontStyle(int value)
	{
		// Setting 0 leaves fo:font-style out. Other values are turned into text by
		// FontStyles.styleName.
		fontStyle = value;
	}

	/** 
	 Sets the style:font-relief attribute of this element.
	*/
	public final void setFontRelief(int value)
	{
		// Setting 0 leaves style:font-relief out of the output.
		fontRelief = value;
	}

	/** 
	 Gets the fo:text-shadow attribute of this element.
	*/
	public final String getTextShadow()
	{
		return textShadow;
	}

	/** 
	 Sets the fo:text-shadow attribute of this element.
	*/
	public final void setTextShadow(String value)
	{
		textShadow = value;
	}

	/** 
	 Gets the style:text-underline-type attribute of this element.
	*/
	public final int getTextUnderlineType()
	{
		return textUnderlineType;
	}

	/** 
	 Sets the style:text-underline-type attribute of this element.
	*/
	public final void setTextUnderlineType(int value)
	{
		// Underline values share BorderStyleValues with the line-through type field, so they use
		// the same int values.
		textUnderlineType = value;
	}

	/** 
	 Gets the style:text-underline-style attribute of this element.
	*/
	public final int getTextUnderlineStyle()
	{
		return textUnderlineStyle;
	}

	/** 
	 Sets the style:text-underline-style attribute of this element.
	*/
	public final void setTextUnderlineStyle(int value)
	{
		// Underline style is formatted through the same DashStyleConverter as the line-through
		// style.
		textUnderlineStyle = value;
	}

	/** 
	 Sets the style:text-underline-width attribute of this element.
	*/
	public final void setTextUnderlineWidth(String value)
	{
		textUnderlineWidth = value;
	}

	/** 
	 Sets the style:text-underline-color attribute of this element.
	*/
	public final void setTextUnderlineColor(String value)
	{
		textUnderlineColor = value;
	}

	/** 
	 Gets the fo:font-weight attribute of this element.
	*/
	public final int getFontWeight()
	{
		return fontWeight;
	}

	/** 
	 Sets the fo:font-weight attribute of this element.
	*/
	public final void setFontWeight(int value)
	{
		// Setting 0 leaves fo:font-weight out. Other values are formatted by FontWeight.format.
		fontWeight = value;
	}

	/** 
	 Sets the style:letter-kerning attribute of this element.
	*/
	public final void setLetterKerning(byte value)
	{
		// Same tri-state as the other byte flags: -1 omits the attribute, 1 writes "true", and
		// anything else writes "false".
		letterKerning = value;
	}

	/** 
	 Gets the fo:background-color attribute of this element.
	*/
	public final String getBackgroundColor()
	{
		return backgroundColor;
	}

	/** 
	 Sets the fo:background-color attribute of this element.
	*/
	public final void setBackgroundColor(String value)
	{
		// Setting null removes fo:background-color from the output.
		backgroundColor = value;
	}

}
