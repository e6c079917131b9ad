/*
 * Holds the font, decoration, spacing and paint settings for text, and resolves font family names.
 * applyStyle reads each property from an element's attributes or from the rules matching its
 * class, and writes the result into the public fields. Properties it does not find leave the
 * fields as they were. resolveFontFamily turns a font-family list into one name. It tries, in
 * order, generic names, standard families, registered faces, the font catalog, a Font2, cached
 * bytes and @font-face rules, and stores downloaded font data in the shared cache.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.text;

import com.belvovio.comparison.internal.imaging.core.shapes.generic.collections.Dictionary2;
import com.belvovio.comparison.internal.imaging.core.shapes.generic.collections.DocumentStyles;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.elements.RenderingSettings;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.elements.TopologyRasterizer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontcatalog.FontCatalog;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontcatalog.FontMatch;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.stylesheets.StyleSheetLookup;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontweights.FontWeights;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.resources.FontFaceRef;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.resources.FontFile;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.resources.LineReader;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.resources.StyleDeclaration;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.resources.WriteContext2;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.values.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.values.Length;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.config.ErrorPolicy;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.drawing.ColorRef;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.drawing.Font2;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.drawing.StandardFontFamily;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontfaces.FontFaceInfo;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontfaces.FontSource;
import com.belvovio.comparison.internal.pages.FormatInfo;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.woff.WoffDecoder;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.io.ByteStream;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.io.PathUtils;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.styling.FontLoader;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.styling.FontRegistry;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.styling.LengthResolver;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.styling.StyleNode;
import com.belvovio.comparison.internal.svg.style2.SvgHelper;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class TextStyle
{
	public final boolean isBold()
	{
		// A fontWeight that applyStyle never set stays 0.
		return FontWeights.isBoldWeight(fontWeight);
	}

	/**
	 * Packs italic as 2 and bold as 1, so italic bold gives 3 and a plain style gives 0.
	 * resolveFontFamily passes this value to the catalog lookup.
	 */
	public final int fontFlags()
	{
		int f = 0;
		if (this.italic)
		{
			f |= 2;
		}
		if (this.isBold())
		{
			f |= 1;
		}
		return f;
	}

	private final Dictionary2<String, byte[]> fontDataCache = new Dictionary2<String, byte[]>();


	public final Dictionary2<String, byte[]> getFontCache()
	{
		// Returns the field itself, so callers see entries that later resolveFontFamily calls add.
		return this.fontDataCache;
	}

	public String fontFamily = "Times New Roman";
	public boolean subscript = false;
	public boolean superscript = false;
	public float fontSize = 10;
	public boolean italic;
	public int fontWeight;
	/**
	 * Must be non-null before a TextMeasurer2 is built from this style, because its constructor
	 * reads every character.
	 */
	public String textContent;
	public float textLength = 0;
	public boolean smallCaps = false;
	public float letterSpacing = 0;
	/**
	 * Each style has its own ColorRef objects, and applyStyle fills them in place through
	 * resolveInto.
	 */
	public ColorRef strokePaint = ColorRef.builder().build();
	public ColorRef fillPaint = ColorRef.builder().build();
	/**
	 * 0 means fill and stroke, 1 fill only, 2 stroke only. The value is left unchanged when
	 * applyStyle finds neither fill nor stroke.
	 */
	public int fillStrokeMode;
	public boolean underline;
	public boolean overline;
	public boolean lineThrough;
	/**
	 * The element whose text-decoration set the three decoration flags. equalsStyle compares it by
	 * reference.
	 */
	public TopologyRasterizer decorationOwner;
	public float wordSpacing = 0.001f;
	private final LengthResolver lengthResolver;
	private final StyleNode fontProvider;
	private final FontLoader fontLoader;
	private final FontRegistry fontFaceRegistry;
	// Generic CSS family names, in the order handled by resolveFontFamily
	private static final NameIndex genericFamilies = new NameIndex("serif", "sans-serif", "monospace");


	/**
	 * Keeps the collaborators: the resolver for lengths and sizes, the node whose document
	 * supplies class rules and CSS rules, the loader for remote font sources, and the registry of
	 * font faces.
	 */
	public TextStyle(LengthResolver lengthResolver, StyleNode fontProvider, FontLoader fontLoader, FontRegistry fontFaceRegistry)
	{
		this.lengthResolver = lengthResolver;
		this.fontProvider = fontProvider;
		this.fontLoader = fontLoader;
		this.fontFaceRegistry = fontFaceRegistry;
	}

	/**
	 * Style rules come in only through a class attribute, and only when the element has no style
	 * attribute. Otherwise lookups see the element's own attributes alone. baseline-shift,
	 * text-decoration and textLength are always read from attributes only.
	 */
	public final void applyStyle(TopologyRasterizer element)
	{
		RenderingSettings ra = element.attributes;

		// Receives the value found by each attribute lookup
		String[] value = { null };

		DocumentStyles<StyleDeclaration> stylesheet = null;


		if (ra.tryGetAttribute("style", value))
		{
			SvgHelper.parseStyle(value[0]);
		}
		else if (ra.tryGetAttribute("class", value))
		{
			stylesheet = StyleSheetLookup.lookup(this.fontProvider.getDocument(), value[0], null);
		}


		if (lookupAttribute(ra, stylesheet, "font-family", value))
		{
			fontFamily = this.resolveFontFamily(value[0]);
		}


		if (lookupAttribute(ra, stylesheet, "font-size", value))
		{
			// The value is parsed with a zero default only to check its unit. For unit code 3 the
			// resolver uses the current fontSize as the base; for any other unit it uses 10.
			Length fl = Length.parse(value[0], Length.of(0.0f));
			if (fl.getUnit() == 3)
			{
				fontSize = this.lengthResolver.resolveFontSize(value[0], element, this.fontSize);
			}
			else
			{
				fontSize = this.lengthResolver.resolveFontSize(value[0], element, 10.0f);
			}

		}


		if (lookupAttribute(ra, stylesheet, "font-style", value))
		{
			// This only ever sets italic to true, so a later normal value leaves an earlier true
			// in place.
			if (StringUtil.equalsIgnoreCase(value[0], "italic") || StringUtil.equalsIgnoreCase(value[0], "oblique"))
			{
				italic = true;
			}
		}


		if (lookupAttribute(ra, stylesheet, "font-weight", value))
		{
			fontWeight = FontWeights.parseWeight(value[0]);
		}


		if (lookupAttribute(ra, stylesheet, "font-variant", value))
		{
			// Any value other than small-caps (compared ignoring case) clears the flag.
			smallCaps = StringUtil.equalsIgnoreCase("small-caps", value[0]);
		}


		if (lookupAttribute(ra, stylesheet, "letter-spacing", value))
		{
			letterSpacing = this.lengthResolver.resolve(value[0], StringUtil.DEFAULT_LENGTH_UNIT, element);
		}


		if (lookupAttribute(ra, stylesheet, "word-spacing", value))
		{
			wordSpacing = this.lengthResolver.resolve(value[0], StringUtil.DEFAULT_LENGTH_UNIT, element);
		}


		// sub and super each set only their own flag, and neither value clears the other flag.
		if (ra.tryGetAttribute("baseline-shift", value))
		{
			if (StringUtil.equalsIgnoreCase(value[0], "sub"))
			{
				subscript = true;
			}
			if (StringUtil.equalsIgnoreCase(value[0], "super"))
			{
				superscript = true;
			}
		}


		// Each flag needs the whole value to match exactly, with case, so "underline overline"
		// sets no flag but still records this element as the owner.
		if (ra.tryGetAttribute("text-decoration", value))
		{
			decorationOwner = element;
			underline = "underline".equals(value[0]);
			overline = "overline".equals(value[0]);
			lineThrough = "line-through".equals(value[0]);
		}


		if (ra.tryGetAttribute("textLength", value))
		{
			textLength = this.lengthResolver.resolve(value[0], "textLength", element);
		}


		boolean hasFill = false;

		boolean hasStroke = false;
		// A direct stroke attribute wins. If it is "none", the else branch also fails because the
		// attribute exists, so there is no stroke. Style rules are checked only when the attribute
		// is absent, and a rule value starting with url marks the stroke present without parsing a
		// colour.
		if (ra.tryGetAttribute("stroke", value) && !"none".equals(value[0]))
		{
			hasStroke = true;
			HeaderOnlyRecordData.parse(value[0]).getPaint().resolveInto(strokePaint);
		}
		else if (!ra.tryGetAttribute("stroke", value) && lookupAttribute(ra, stylesheet, "stroke", value))
		{
			hasStroke = true;
			if (!StringUtil.startsWith(value[0], "url"))
			{
				HeaderOnlyRecordData.parse(value[0]).getPaint().resolveInto(strokePaint);
			}
		}


		// Fill follows the same rules as stroke and writes into fillPaint.
		if (ra.tryGetAttribute("fill", value) && !"none".equals(value[0]))
		{
			hasFill = true;
			HeaderOnlyRecordData.parse(value[0]).getPaint().resolveInto(fillPaint);
		}
		else if (!ra.tryGetAttribute("fill", value) && lookupAttribute(ra, stylesheet, "fill", value))
		{
			hasFill = true;

			if (!StringUtil.startsWith(value[0], "url"))
			{
				HeaderOnlyRecordData.parse(value[0]).getPaint().resolveInto(fillPaint);
			}
		}


		// 0: fill and stroke, 1: fill only, 2: stroke only
		if (hasFill && hasStroke)
		{
			fillStrokeMode = 0;
		}
		else if (hasFill && !hasStroke)
		{
			fillStrokeMode = 1;
		}
		else if (!hasFill && hasStroke)
		{
			fillStrokeMode = 2;
		}
	}

	// Looks the property up in the element's attributes first, then in the matching style rules
	private static boolean lookupAttribute(RenderingSettings attributes, DocumentStyles<StyleDeclaration> rules, String name, String[] value)
	{
		if (attributes.tryGetAttribute(name, value))
		{
			return true;
		}
		// The first rule in iteration order with a non-empty value for the property wins. Empty
		// strings are skipped in the same way as missing values.
		if (rules != null && rules.size() != 0)
		{
			Iterator ruleIterator = rules.iterator();
			try
			{
				while (ruleIterator.hasNext())
				{
					value[0] = ((StyleDeclaration) ruleIterator.next()).getPropertyValue(name);
					if (!StringUtil.isNullOrEmpty(value[0]))
					{
						return true;
					}
				}
			}
			finally
			{
				// Disposes the iterator when it supports Disposable, even if reading a rule
				// throws.
				if (TypeChecks.isInstance(ruleIterator, Disposable.class))
				{
					((Disposable)ruleIterator).dispose();
				}
			}
			// value[0] is cleared on every miss, so callers never read a stale value from an
			// earlier lookup.
			value[0] = null;
			return false;
		}
		value[0] = null;
		return false;
	}

	/**
	 * Entries are tried in order and the first match returns. So "MyFace, serif" gives the
	 * standard serif name unless MyFace is a standard or registered family. The whole original
	 * value is looked up only when no entry matches.
	 */
	public final String resolveFontFamily(String fontFamilyValue)
	{
		try
		{
			String[] families = StringUtil.split(StringUtil.stripWhitespace(fontFamilyValue), new String[]{ "," }, 1);
			for (String family : families)
			{
				// Quotes are trimmed so a quoted family name matches the same way as a bare one.
				String name = StringUtil.trimChars(StringUtil.stripWhitespace(family), '"', '\'');

				switch (genericFamilies.indexOf(name))
				{
					case 0:
						return StandardFontFamily.getSerif().getName();
					case 1:
						return StandardFontFamily.getSansSerif().getName();
					case 2:
						return StandardFontFamily.getMonospace().getName();
					default:
						break;
				}


				// Returns the first standard family that passes a case-insensitive prefix check
				// against the entry.
				for (StandardFontFamily fd : StandardFontFamily.getAll())
				{
					if (StringUtil.startsWithIgnoreCase(fd.getName(), name, (short) 5))
					{
						return fd.getName();
					}
				}


				// Faces are narrowed by italic, then smallCaps, then fontWeight, using the field
				// values at the time of the call. In applyStyle, font-family is resolved before
				// those three properties are read. If no face survives, the next entry is tried.
				if (this.fontFaceRegistry.getFontFaces().containsKey(name))
				{
					DocumentStyles<FontFaceCandidate> faces = FontFaceCandidate.filterByWeight(FontFaceCandidate.filterBySmallCaps(FontFaceCandidate.filterByStyle(this.fontFaceRegistry.getFontFaces().get_Item(name), italic), smallCaps), fontWeight);
					if (faces.size() > 0)
					{
						return faces.get_Item(0).getFontSource().getFamily();
					}
				}
			}


			// From here on the whole unsplit value is used, together with fontFlags.
			FontMatch match = FontCatalog.getInstance().findFont(fontFamilyValue, this.fontFlags());
			if (match != null)
			{
				return match.getFamilyName();
			}


			// This Font2 counts only if its family name contains the requested value.
			Font2 font = new Font2(fontFamilyValue, 10.0f);

			if (StringUtil.indexOf(font.getFamilyName(), fontFamilyValue, (short)1) > -1)
			{
				return font.getFamilyName();
			}


			// Bytes cached by an earlier call for this same value skip the CSS scan.
			if (this.fontDataCache.containsKey(fontFamilyValue))
			{
				return fontFamilyValue;
			}


			// With no document there are no CSS rules, so the method goes straight to the default
			// name.
			if (this.fontProvider.getDocument() != null)
			{
				Iterator ruleIterator = this.fontProvider.getDocument().getCssRules().iterator();
				try
				{
					while (ruleIterator.hasNext())
					{
						WriteContext2 r = (WriteContext2) ruleIterator.next();
						// Only font-face rules are considered
						if (r.getType() != 5)
						{
							continue;
						}

						FontFaceRef faceRef = TypeChecks.cast(r, FontFaceRef.class);

						// The family name is compared with the whole requested value, ignoring
						// case.
						FontFaceInfo faceInfo = FormatInfo.parse(faceRef);
						if (StringUtil.equalsIgnoreCase(faceInfo.getFamily(), fontFamilyValue))
						{
							Iterator sourceIterator = faceInfo.getSources().iterator();
							try
							{
								while (sourceIterator.hasNext())
								{
									FontSource source = (FontSource) sourceIterator.next();
									try
									{
										// A non-local source ends the search: its bytes are
										// loaded, cached under the requested value, and that value
										// is returned. Later sources are tried only when this one
										// throws and errors are swallowed.
										if (!source.isLocal())
										{

											FontFile file = this.fontLoader.load(this, new LineReader(source.getSrc()));

											byte[] loadedData;

											// WOFF data is recognised by a format starting with
											// woff, a .woff extension on src, or src containing
											// x-font-woff. Such data is decoded, and the output
											// stream's buffer is what gets cached.
											if (!StringUtil.isNullOrEmpty(source.getFormat()) && StringUtil.startsWithIgnoreCase(source.getFormat(), "woff", (short)5) || !StringUtil.isNullOrEmpty(source.getSrc()) && StringUtil.startsWithIgnoreCase(PathUtils.getExtension(source.getSrc()), ".woff", (short) 5) || !StringUtil.isNullOrEmpty(source.getSrc()) && StringUtil.containsValue(source.getSrc(), "x-font-woff"))
											{
												WoffDecoder woffDecoder = new WoffDecoder();
												ByteStream woffStream = new ByteStream();
												woffDecoder.decode(new ByteStream(file.getBytes()), woffStream);
												loadedData = woffStream.getBuffer();
											}
											else
											{
												loadedData = file.getBytes();
											}

											this.fontDataCache.addItem(fontFamilyValue, loadedData);
											return fontFamilyValue;
										}

										// A local source is accepted only when the Font2 built
										// from its src has a family name containing the requested
										// value.
										Font2 ff = new Font2(source.getSrc(), 10.0f);
										if (StringUtil.indexOf(ff.getFamilyName(), fontFamilyValue, (short)1) > -1)
										{
											return ff.getFamilyName();
										}
									}
									catch (RuntimeException ex)
									{
										// When SWALLOW_FONT_ERRORS is set, a failing source is
										// skipped and the next one is tried. Otherwise the
										// exception reaches the outer catch, which throws it
										// again.
										if (!ErrorPolicy.SWALLOW_FONT_ERRORS)
										{
											throw ex;
										}
									}

								}
							}
							finally
							{
								if (TypeChecks.isInstance(sourceIterator, Disposable.class))
								{
									((Disposable)sourceIterator).dispose();
								}
							}
						}
					}
				}
				finally
				{
					if (TypeChecks.isInstance(ruleIterator, Disposable.class))
					{
						((Disposable)ruleIterator).dispose();
					}
				}


			}


			// Reached when nothing matched, including when the document has no matching @font-face
			// rule.
			return "Times-Roman";
		}
		catch (RuntimeException ex)
		{
			// Under the swallow policy, any runtime failure yields "Arial". This differs from the
			// "Times-Roman" returned when nothing matches.
			if (ErrorPolicy.SWALLOW_FONT_ERRORS)
			{
				return "Arial";
			}
			throw ex;
		}

	}


	/**
	 * Compares the family ignoring case, decorationOwner by reference and the floats with ==.
	 * textContent, textLength, fillStrokeMode and the font cache are not compared. other must be
	 * non-null.
	 */
	public final boolean equalsStyle(TextStyle other)
	{
		return StringUtil.equalsIgnoreCase(fontFamily, other.fontFamily) && subscript == other.subscript && superscript == other.superscript && fontSize == other.fontSize && italic == other.italic && fontWeight == other.fontWeight && this.isBold() == other.isBold() && smallCaps == other.smallCaps && letterSpacing == other.letterSpacing && ColorRef.sameColor(strokePaint, other.strokePaint) && ColorRef.sameColor(fillPaint, other.fillPaint) && underline == other.underline && overline == other.overline && lineThrough == other.lineThrough && decorationOwner == other.decorationOwner && wordSpacing == other.wordSpacing;
	}
}
