/*
 * Lays out the block's text items as positioned Paragraph runs on a page built from the
 * annotation, and caches the finished page. render drives the whole flow: updateMaxWidth fixes the
 * line width, the font is resolved and then checked for missing glyphs, and each item is split
 * into segments by splitWords/wrapPair/findBreakIndex or by groupGlyphs and then placed line by
 * line. Runs are then justified or right/center aligned, and in outline mode glyphs become path
 * operators through buildRunOperators and setStreamData. Layout state is shared through fields:
 * maxLineWidth, style, lines and bounds. The built page's engine object stays in cachedPage until
 * setValue or clearCachedAppearance clears it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.FallbackFontLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.culture.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.color.PathDrawingAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamCompressor;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamCompressorFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamFilterFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcache.FontFileCache;
import com.belvovio.comparison.internal.c.a.pd.internal.fontnames.FontNameHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.AffineMatrix;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.BaseFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFile;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphCode;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphMetrics;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Type1Font;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Type3Font;
import com.belvovio.comparison.internal.c.a.pd.internal.matching.RegexMatch;
import com.belvovio.comparison.internal.c.a.pd.internal.messages.FontErrorMessages;
import com.belvovio.comparison.internal.c.a.pd.internal.numeric.InRangeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.typeutils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteStream;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextBlock extends AnnotationAppearance
{
    private static final Logger logger = Log.getLogger(TextBlock.class.getName());

	/**
	 * Only read through getLineSpacing, where render passes it with the current min and max font
	 * sizes to InRangeHelper.inRange to decide when the auto-size search stops.
	 */
	private float lineSpacing = 0.1F;
	/**
	 * One TextItem per source string; setValue replaces the whole list with a single item.
	 */
	private ItemList<TextItem> items = new ItemList<TextItem>();
	/**
	 * Flat list of every Paragraph placed by the last layout pass; render groups the same objects
	 * per visual line in its local runs list.
	 */
	private ItemList<Paragraph> lines = new ItemList<Paragraph>();
	private TextPortion style;	
	/**
	 * Cache for getBounds; reset to null by setValue and at the start of every layout pass so
	 * bounds reflect the newest lines.
	 */
	private Appearance bounds = null;	
	/**
	 * When true, render splits items into words with splitWords and wraps at maxLineWidth; when
	 * false, it groups characters by fallback font instead.
	 */
	private boolean wrapWords = false;	
	/**
	 * Together with a positive fixedWidth or fixedHeight, makes render scale the block so its
	 * bounds match that size.
	 */
	private boolean autoWidth = true;
	/**
	 * When true, render replaces the text with glyph outline paths built by buildRunOperators.
	 */
	private boolean outline = false;
	private boolean rotated = false;
	public boolean isRotated()
	{
		return rotated;
	}

	private boolean dirty = false;	
	/**
	 * Width and height returned by getWidth and getHeight; 0 means not set, which auto-size fills
	 * from the annotation rectangle.
	 */
	private double fixedWidth = 0;	
	private double fixedHeight = 0;

	
	/**
	 * addSegment reads only the values 2 (whole words) and 1 (words broken to fit); any other
	 * value makes addSegment add no segment.
	 */
	private int splitMode;

	public final int getSplitMode()
	{
		return splitMode;
	}


	// Values follow FontReplaceMode
	private int overflowMode = 1;

	/**
	 * Replacement font used when overflowMode is 3; when it is null, the font suggested by the
	 * glyph check is used instead.
	 */
	private FontInfo font;


	TextAlignment2 alignment = TextAlignment2.Left;

	/**
	 * Engine object of the last built page; while it is non-null, render skips layout and only
	 * wraps and re-registers it.
	 */
	private PdfIndirectObject cachedPage = null;

	/**
	 * Width available for one line; 0 means unset. updateMaxWidth computes it only while it is 0,
	 * setWidth overwrites it, and clampWidth resets the remaining width to it.
	 */
	private double maxLineWidth = 0;
	
	public static float getDefaultFontSize()
	{
		return 10;
	}

	public boolean isJustified()
	{
		return alignment == TextAlignment2.Justify;
	}

	/**
	 * Default font: Helvetica from FontManager, with its defaults applied.
	 */
	public static FontInfo createDefaultFont()
	{
		return FontManager.getFont("Helvetica").withDefaults();
	}

	/**
	 * Also drops cachedPage so the next render lays the text out again.
	 */
	@Override
	void clearCachedAppearance()
	{
		super.clearCachedAppearance();
		cachedPage = null;
	}

	/**
	 * Stores the whole string as one item, with no line splitting, and clears cachedPage and
	 * bounds so the next render rebuilds the page.
	 */
	public void setValue(String value)
	{
		items = new ItemList<TextItem>();
		items.addItem(new TextItem(value));
		cachedPage = null;
		bounds = null;
	}

	public TextPortion getStyle()
	{
		return style;
	}

	public TextAlignment2 getAlignment()
	{
		return alignment;
	}

	public final FontInfo getFont()
	{
		return font;
	}

	public final int getOverflowMode()
	{
		return overflowMode;
	}

	/**
	 * setValue runs before style exists; it does not read style, so this order is harmless. The
	 * style starts as the default font at size 10.
	 */
	public TextBlock(String value)
	{
		setValue(value);
		style = new TextPortion();
		style.applyFont(createDefaultFont());
		style.setFontSize(getDefaultFontSize());
	}

	/**
	 * One source string plus the extra line spacing added after it; spacing is always 0 for items
	 * created here.
	 */
	private static class TextItem
	{
		private String value;
		private double spacing;
		public TextItem(String value)
		{
			this.value = value;
			this.spacing = 0.0d;
		}

		public String getValue()
		{
			return value;
		}

		public double getSpacing()
		{
			return spacing;
		}
	}

	/**
	 * Names the integer values used by overflowMode in render: 0 throws, 1 and any other unlisted
	 * value apply the suggested font, 2 keeps the current font, and 3 applies the custom font.
	 */
	public static final class FontReplaceMode extends EnumBase
	{
		static
		{
			register(new EnumInfo(FontReplaceMode.class, Integer.class)
			{
				{
					addValue("ThrowException", 0L);
					addValue("UseStandardFont", 1L);
					addValue("ReplaceAnyway", 2L);
					addValue("UseCustomReplacementFont", 3L);
				}
			});
		}

		private FontReplaceMode()
		{
		}
	}

	/**
	 * A run of text with its trailing separator and, when groupGlyphs built it, the fallback font
	 * name for that run.
	 */
	private static class TextSegment
	{
		private String text = StringFormatter.EMPTY;
		private String separator = StringFormatter.EMPTY;
		private String fontName;
		final String getFontName()
		{
			return fontName;
		}

		final void setFontName(String value)
		{
			fontName = value;
		}

		public TextSegment(String text)
		{
			setText(text);
		}

		public String getText()
		{
			return text;
		}

		public void setText(String value)
		{
			text = value;
		}

		public TextSegment()
		{
		}
	}

	private boolean isSpace(char c)
	{
		return c == ' ';
	}

	/**
	 * The regex matches either a word followed by whitespace (groups 1 and 2) or a final word with
	 * nothing after it (group 3); "ab cd" gives "ab" with separator " ", then "cd" with an empty
	 * separator. The remaining width is carried across words, so breaks depend on what earlier
	 * words used up.
	 */
	private ItemList<TextSegment> splitWords(String text, double availableWidth)
	{
		ItemList<TextSegment> res = new ItemList<TextSegment>();
		
		for (RegexMatch m : RegexUtils.createRegex("(\\S+)(\\s+)|(\\S+)").findAll(text))
		{
			if (m.getGroups().getGroup(1).isSuccess())
			{
				// Word and space
				String word = m.getGroups().getGroup(1).getValue();
				String sep = m.getGroups().getGroup(2).getValue();
				
				// A one-element array lets addSegment lower the remaining width, and the new value
				// is copied back for the next word.
				double[] arr = new double[] { availableWidth };
				addSegment(res, word, sep, arr);
				availableWidth = arr[0];
			}
			else if (m.getGroups().getGroup(3).isSuccess())
			{
				String word = m.getGroups().getGroup(3).getValue();
				double[] arr = new double[] { availableWidth };
				addSegment(res, word, StringFormatter.EMPTY, arr);
				
				availableWidth = arr[0];
			}
		}

		return res;
	}

	private void addSegment(ItemList<TextSegment> res, String word, String sep, double[] availableWidth)
	{
		// Split mode 2 keeps whole words; mode 1 also breaks words wider than the remaining width
		if (getSplitMode() == 2)
		{
			TextSegment lastWord = new TextSegment();
			lastWord.text = word;
			lastWord.separator = sep;
			res.addItem(lastWord);
		}
		else if (getSplitMode() == 1)
		{
			
			res.addRange(wrapPair(word, sep, availableWidth));
		}
	}
	

	/**
	 * Measures the word and its separator in the block style. A word wider than the remaining
	 * width is cut into parts that fit, and each part's width is subtracted. A word that fits is
	 * kept whole and its width plus the separator is subtracted. Either way, clampWidth starts a
	 * fresh line once less than the font size is left.
	 */
	private ItemList<TextSegment> wrapPair(String word, String sep, double[] availableWidth)
	{
		ItemList<TextSegment> res = new ItemList<TextSegment>();
		
		double wordWidth = getStyle().measureWidthDefault(word);
		double sepWidth = getStyle().measureWidthDefault(sep);

		if (wordWidth > availableWidth[0])
		{
			// Long word
			int start = 0;
			while (start < word.length())
			{
				// index is a character count from start, which is why start advances by exactly
				// index.
				int index = findBreakIndex(word, start, availableWidth[0]);
				String part = StringFormatter.substring(word, start, index);
				TextSegment tmp = new TextSegment();
				tmp.text = part;
				tmp.separator = StringFormatter.EMPTY;
				res.addItem(tmp);
				start += index;
				availableWidth[0] -= getStyle().measureWidthDefault(part);
				
				// For example, with font size 10, a remaining width of 7 is reset to the full
				// maxLineWidth before the next part is fitted.
				clampWidth(getStyle().getFontSize(), availableWidth);
			}
			availableWidth[0] -= sepWidth;
			// The separator belongs to the last part, so the pieces of a broken word sit together
			// and spacing follows only the final piece.
			res.get_Item(res.size() - 1).separator = sep;
		}
		else
		{
			// Short word
			TextSegment lastWord = new TextSegment();
			lastWord.text = word;
			lastWord.separator = sep;
			res.addItem(lastWord);
			availableWidth[0] -= (wordWidth + sepWidth);
			
			clampWidth(getStyle().getFontSize(), availableWidth);
		}
		
		return res;
	}
	
	// Starts a new line once less than the threshold is left
	private void clampWidth(float threshold, double[] availableWidth)
	{
		if (availableWidth[0] < threshold)
		{
			availableWidth[0] = maxLineWidth;
		}
	}

	// Binary search for the longest part from start that fits into maxWidth
	private int findBreakIndex(String text, int start, double maxWidth)
	{
		int min = 0;
		int max = text.length() - start;
		int bestPos = 0;
		while (min <= max)
		{
			int mid = (min + max) / 2;
			// Reaching length 0 returns 1, so a single character is taken even when it is wider
			// than maxWidth.
			if (mid == 0)
				return 1;
			boolean isHighSurrogate = CharHelper.isHighSurrogate(text.charAt(start + mid - 1));
			if (isHighSurrogate)
				mid -= 1;
			String substr = StringFormatter.substring(text, start, mid);
			double w = getStyle().measureWidthDefault(substr);
			if (w <= maxWidth)
			{
				bestPos = mid;
				if (isHighSurrogate)
					min = mid + 2;
				else
					min = mid + 1;
			}
			else
			{
				if (isHighSurrogate)
					max = mid - 2;
				else
					max = mid - 1;
			}
		}
		return bestPos;
	}

	/**
	 * fontNames gives a font name for each character index. Consecutive characters with the same
	 * name form one segment. At a font change, the collected text closes the current segment, and
	 * a space at that point becomes the closed segment's separator instead of starting the next
	 * run. For "ab cd" with fonts A,A,B,B,B this gives "ab" with separator " " in A, then "cd" in
	 * B.
	 */
	private ItemList<TextSegment> groupGlyphs(String text, ItemList<String> fontNames)
	{
		ItemList<TextSegment> res = new ItemList<TextSegment>();
		if (text.length() == 0)
			return res;

		TextBuilder item = new TextBuilder(text.length());
		String f = fontNames.get_Item(0);
		TextSegment segment = new TextSegment(StringFormatter.EMPTY);
		segment.setFontName(f);

		for (int i = 0; i < text.length(); i++)	
		{
			char c = text.charAt(i);

			if (StringFormatter.equals(fontNames.get_Item(i), f))
			{
				item.append(c);
			}
			else
			{
				segment.text = item.toString();
				item.clear();

				if (isSpace(c))
				{
					segment.separator = CharHelper.toSeparator(c);
				}
				else
				{
					item.append(c);
				}

				// Empty text is not added; the same segment object is kept and only its font name
				// changes.
				if (!StringFormatter.equals(segment.text, StringFormatter.EMPTY))
				{
					res.addItem(segment);
					segment = new TextSegment(StringFormatter.EMPTY);
				}

				f = fontNames.get_Item(i);
				segment.setFontName(f);
			}
		}

		// Flushes a segment still holding text, then adds whatever is left in the builder as the
		// final segment in the last font.
		if (!StringFormatter.equals(segment.text, StringFormatter.EMPTY))
		{
			res.addItem(segment);
			segment = new TextSegment(StringFormatter.EMPTY);
			segment.setFontName(f);
		}

		if (item.length() > 0)
		{
			segment.text = item.toString();
			res.addItem(segment);
		}

		return res;
	}
	
	/**
	 * Renders each character of the paragraph as a glyph outline path, then adds colors, an
	 * optional background rectangle and a save/restore wrapper. The result is returned as
	 * content-stream text for the outline mode of render. Type 1 programs are loaded again from
	 * the font file cache; if that fails, the error is logged and a RuntimeException naming the
	 * font is thrown.
	 */
	private String buildRunOperators(StyleContainer page, Paragraph item)
	{
		FontInfo font = item.getPortion().getResolvedFont();
		BaseFont fontProgram = font.getFontProgram();

		// Type 1 fonts are loaded again from their font file
		if (fontProgram instanceof Type1Font)
		{
			String fontName = FontNameHelper.getName(font.getName());

			FontFile fileRecord = FontFileCache.getInstance().lookup(fontName);
			try
			{
				fontProgram = FontLoader.load(fileRecord);
			}
			catch (Exception e)
			{
				logger.log(Level.INFO, "Exception occur.", e);
				throw new RuntimeException("The font object can't be created from the font: " + fontName);
			}
		}

		GlyphCode previousGlyph = null;

		double xpos = 0;
		// Vertical start of the glyphs. Unless the block is rotated, it becomes the baseline
		// offset taken from Type 3 metrics or the TrueType head xMin scaled by units per em and
		// font size. The rotation then adds 2·(1−cos); at 90° that is offset + 2, and xpos starts
		// at −1.
		double ypos = 2 * 1.0;
		double offset = 0;
		if (!isRotated())
		{
			if (fontProgram instanceof Type3Font)
			{
				Type3Font type3Font = (Type3Font)fontProgram;
				if (type3Font.getFontMetrics() != null)
				{
					offset = type3Font.getFontMetrics().getValue() / 1000.0d * item.getPortion().getFontSize();
				}
			}
			else if (fontProgram instanceof TrueTypeFont)
			{
				TrueTypeFont ttf = (TrueTypeFont)fontProgram;
				offset = TypeHelper.castToDouble(ttf.getTables().getHeadTable().getXMin(), 7) / TypeHelper.castToDouble(ttf.getTables().getMetrics().getUnitsPerEm(), 10)
						* item.getPortion().getFontSize();
			}

			offset = NumberRounder.abs(offset);

			xpos += -1 * NumberRounder.sin((3.141592653589793 / 180.0d) * getRotation());
			ypos = offset + 2 * (1 - NumberRounder.cos((3.141592653589793 / 180.0d) * getRotation()));
		}

		String res = StringFormatter.concat(new String[] { " ", "q", " " });
		// The paragraph position shifted down and left by one unit is the origin each glyph matrix
		// is translated to.
		double x = item.getPosition().getX() - 1.0d;
		double y = item.getPosition().getY() - 1.0d;
        String txt = item.getText();
		for (int i = 0; i < txt.length(); i++)
		{
			char unicode = txt.charAt(i);

			GlyphCode glyphCode = fontProgram.getCharMap().lookupGlyph(unicode);

			GlyphMetrics glyphMetrics = fontProgram.getGlyphs().getMetrics(glyphCode);

			double scale = item.getPortion().getFontSize();
			// Advance in font units scaled to the font size; an advance of 500 with 1000 units at
			// size 12 gives 6.
			double advance = glyphMetrics.getAdvance() / glyphMetrics.getUnits() * scale * 1.0d;

			double kern = 0;
			if (previousGlyph != null)
			{
				kern = fontProgram.getFontMetrics().getKerning(previousGlyph, glyphCode) / glyphMetrics.getUnits() * scale * 1.0d;
			}

			double x0 = xpos + kern;

			OperatorBuffer path = new OperatorBuffer();

			GlyphRenderer drawer = new GlyphRenderer(new PathDrawingAdapter(path));
			// Scales the outline to the font size and translates it to the pen position plus the
			// paragraph origin.
			drawer.draw(fontProgram, glyphCode, new AffineMatrix(scale * 1.0d, 0, 0, scale * 1.0d, x0 + x, ypos + y));

			xpos = x0 + advance;
			String opText = path.getText();
			res = StringFormatter.concat(res, opText);

			// A paint operator is added only when the glyph produced path text, so empty outlines
			// such as spaces add none; fill-then-stroke and unknown modes use b, stroke uses s,
			// and fill uses f.
			if (!StringFormatter.isNullOrEmpty(opText))
			{
				switch (item.getPortion().getRenderingMode())
				{
					case FillThenStrokeText:
						res = StringFormatter.concat(res, StringFormatter.concat(new String[] { "b", " " }));
						break;
					case StrokeText:
						res = StringFormatter.concat(res, StringFormatter.concat(new String[] { "s", " " }));
						break;
					case FillText:
						res = StringFormatter.concat(res, StringFormatter.concat(new String[] { "f", " " }));
						break;
					default:
						res = StringFormatter.concat(res, StringFormatter.concat(new String[] { "b", " " }));
						break;
				}
			}
		}

		BrushColors foregroundColor = item.getPortion().getForegroundColor().toDeviceColor().toBrushColors();
		BrushColors backgroundColor = item.getPortion().getStrokeColor().toDeviceColor().toBrushColors();

		String backgroundRgbString = null;
		if (item.getPortion().getBackgroundColorResolved() != null)
		{
			BrushColors tc = item.getPortion().getBackgroundColorResolved().toDeviceColor().toBrushColors();
			// Each 0–255 component is divided by 255 and formatted with the invariant culture, so
			// the decimal separator is always '.'; 255, 128, 0 becomes 1, about 0.502, and 0.
			backgroundRgbString = StringFormatter.concat(new String[] { NumberFormatter.formatNumber(TypeHelper.castToDouble(tc.getRed(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
					NumberFormatter.formatNumber(TypeHelper.castToDouble(tc.getGreen(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
					NumberFormatter.formatNumber(TypeHelper.castToDouble(tc.getBlue(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " " });
		}

		String ccom = StringFormatter.concat(new String[] {NumberFormatter.formatNumber(TypeHelper.castToDouble(foregroundColor.getRed(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
				NumberFormatter.formatNumber(TypeHelper.castToDouble(foregroundColor.getGreen(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
				NumberFormatter.formatNumber(TypeHelper.castToDouble(foregroundColor.getBlue(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " " });
		String scom = StringFormatter.concat(new String[] {NumberFormatter.formatNumber(TypeHelper.castToDouble(backgroundColor.getRed(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
				NumberFormatter.formatNumber(TypeHelper.castToDouble(backgroundColor.getGreen(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " ",
				NumberFormatter.formatNumber(TypeHelper.castToDouble(backgroundColor.getBlue(), 6) / 255.0d, InvariantCulture.getInstance().getFormatInfo()), " " });
		String content = StringFormatter.concat(new String[] { "q ", res });

		if (backgroundRgbString != null)
		{
			// When a background color is resolved, a rectangle from the origin, as wide as the
			// total advance xpos and as tall as the font size, is filled and stroked in that color
			// before the glyphs.
			content = StringFormatter.concat(new String[] { StringFormatter.concat(new String[] { backgroundRgbString, " rg ", backgroundRgbString, " RG ", " 0 0 ", NumberFormatter.formatNumber(xpos, InvariantCulture.getInstance().getFormatInfo()), " ", NumberFormatter.formatNumber(item.getPortion().getFontSize(), InvariantCulture.getInstance().getFormatInfo()),
				" re  b " }), content });
		}

		// The stroke color comes from the stroke color (RG), the fill color from the foreground
		// (rg), and the glyph content follows them.
		return StringFormatter.concat(new String[] { scom, " RG ", ccom, " rg  ", content, " Q " });
	}

	// Writes new compressed stream data and keeps all entries except Filter and Length
	private void setStreamData(PdfDictionary dict, byte[] data)
	{
		// Entries are saved first and put back after the write, so only Filter and Length come
		// from the new compressed stream.
		Dictionary2<String, Object> backup = new Dictionary2<String, Object>();

		for (String key : dict.getKeys())
		{
			if ("Filter".equals(key) || "Length".equals(key))
				continue;
			backup.set_Item(key, dict.get(key));
		}

		StreamFilter filter = StreamFilterFactory.create(2);
		StreamCompressor compressor = StreamCompressorFactory.create(2);

		PdfStream curStream = new PdfStream((PdfDictionaryType)TypeHelper.cast(dict, PdfDictionaryType.class));
		dict.getStreamWriter().appendFilter(filter, curStream, new ByteStream(compressor.compress(data, null)));

		for (String key : backup.getKeys())
		{
			dict.put(key, (PdfObject)backup.get_Item(key));
		}
	}

	/**
	 * The background rectangle spans only lines with positive width and height, and only when the
	 * background alpha is above 0; otherwise it stays at 0,0,0,0. The operators go in at index 1
	 * of the contents with a RestoreState appended, and the editing is closed in a finally block
	 * even if an insert fails.
	 */
	private void addPageResources(StyleContainer page, ItemList<Paragraph> lines)
	{
		// Encloses the non-empty lines in a rectangle set in the background color

		double left = 0;
		double bottom = 0;
		double right = 0;
		double top = 0;

		boolean upd = true;
		int count = 0;

		if (getStyle().getBackgroundColorResolved().getAlpha() > 0)
		{
			for (Paragraph line : lines)
			{
				if (!(line.getBounds().getWidth() > 0 && line.getBounds().getHeight() > 0))
					continue;

				count += 1;
				if (upd)
				{
					left = line.getBounds().getLlx();
					right = line.getBounds().getUrx();
					bottom = line.getBounds().getLly();
					top = line.getBounds().getUry();
					upd = false;
				}
				else
				{
					left = NumberRounder.min(left, line.getBounds().getLlx());
					right = NumberRounder.max(right, line.getBounds().getUrx());
					bottom = NumberRounder.min(bottom, line.getBounds().getLly());
					top = NumberRounder.max(top, line.getBounds().getUry());
				}
			}
		}

		ItemList ops = new ItemList();
		ops.addItem(new SaveState());
		ops.addItem(new AppendRectangle(left, bottom, right, top));
		
		ops.addItem(new SetRgbColor(getStyle().getBackgroundColorResolved().toDeviceColor().getFillValue()));
		ops.addItem(new SetStrokeRgbColor(getStyle().getBackgroundColorResolved().toDeviceColor().getFillValue()));
		ops.addItem(new SetFont2());

		page.getContents().beginEdit();
		try
		{
			page.getContents().insertOperators(1, ops);
			page.getContents().appendOperator(new RestoreState());
		}
		finally
		{
			page.getContents().endEdit();
		}
	}


	@Override
	public void render(BorderStyleConverter annotation)
	{
		updateMaxWidth(annotation);

		// Opens a document scope that the finally block always closes, after disposing the page
		// wrapper.
		PdfDocumentBase.enterScope();
		StyleContainer page = null;
		try
		{
			if (cachedPage == null)
			{
				boolean finish = false;
				boolean again = false;
				float min = -1f;
				float max = -1f;

				// Auto-size fills a missing width or height from the rotated annotation rectangle.
				// It then searches font sizes between 0 and 10000, starting at 100.
				if (isAutoSize())
				{
					if (getWidth() <= 0 || getHeight() <= 0)
					{
						Appearance size = annotation.getRectWithRotation(true);
						if (getWidth() <= 0)
							setWidth(size.getWidth());
						if (getHeight() <= 0)
							setHeight(size.getHeight());
					}

					min = 0;
					max = 10000;
					style.setFontSize(100);
				}

				long groupId = 0;

				// Font remapping
				Paragraph p = new Paragraph();
				p.setText(StringFormatter.EMPTY);
				p.getPortion().mergeStyle(style);
				FontInfo font = style.getResolvedFont();
				for (TextSource ff : p.getSources())
				{
					font = ff.getTextState().getResolvedFont();
				}

				TextBuilder all = new TextBuilder();
				for (TextItem part : items)
				{
					all.append(part.getValue());
				}
				FontInfo fi = null; boolean skipDefault = false; FontInfo[] fiRef = new FontInfo[] {fi};
				// tryResolve returns false when some character of the joined text has no glyph in
				// the font, and places a suggested replacement in fiRef.
				boolean hasUnsupportedGlyphs = !FontNameHelper.tryResolve(all.toString(), font, fiRef);
				fi = fiRef[0];

				if (hasUnsupportedGlyphs)
				{
					// Values follow FontReplaceMode
					switch (getOverflowMode())
					{
						case 0:
							String msg = FontErrorMessages.formatFontError(font, fi, all.toString());
							throw new XmpInvalidOperationException(msg);
						case 2:
							break;
						case 3:
							// Custom
							if (getFont() != null)
								style.applyFont(getFont());
							else
								style.applyFont(fi);
							break;
						default:
							style.applyFont(fi);
							break;
					}
				}
				else
				{
					style.applyFont(font);
					// The font covers every character, so the per-item fallback lookup below is
					// skipped.
					skipDefault = true;
				}

				ItemList<ItemList<Paragraph>> runs;
				double contentWidth;
				double contentHeight;
				Appearance blockBounds;
				// Each pass builds a new page, line list and runs list, so a pass at a new font
				// size leaves nothing from the previous one.
				do
				{
					bounds = null;
					page = createPage(annotation);
					Object sp = null;

					PageDrawer drawer = new PageDrawer(page);

					lines = new ItemList<Paragraph>();
					runs = new ItemList<ItemList<Paragraph>>();

					double top = 0.0d;
					double min_size = 0.0d;
					for (int i = 0; i < items.size(); i++)
					{
						ItemList<Paragraph> line = new ItemList<Paragraph>();
						TextItem item = items.get_Item(i);
						Object smp = null;

						ItemList<TextSegment> segments = null;
						if (wrapWords)
						{
                            segments = splitWords(item.getValue(), maxLineWidth);
						}
						else
						{
							FallbackFontLookup fl = FallbackFontLookup.getInstance();
							ItemList[] fontNamesRef = new ItemList[] { null };
							// Short-circuiting means the fallback lookup runs only when the
							// current font lacks some characters of this item; the lookup fills
							// the per-character font names.
							boolean hasMissingChars = !skipDefault && !FontNameHelper.inRange(style.getResolvedFont().getFontProgram(), item.getValue()) && fl.lookup(item.getValue(), fontNamesRef, true);
							ItemList<String> fontNames = fontNamesRef[0];
							if (hasMissingChars)
							{
								segments = groupGlyphs(item.getValue(), fontNames);
							}
							else
							{
								segments = new ItemList<TextSegment>();
								segments.addItem(new TextSegment(item.getValue()));
							}
						}

						
						double x = 0.0d;
						TextSegment prev = null;
						for (TextSegment segment : segments)
						{
							Paragraph sl = new Paragraph();
							sl.getPortion().mergeStyle(style);
							sl.setText(segment.getText());
							sl.getPortion().setBackgroundColor(PdfColor.TRANSPARENT);
							// Width is measured with the text state of the source at index 1; a
							// result of 0 falls back to measuring with the block style.
							double measuredWidth = sl.getSources().get_Item(1).getTextState().measureWidthDefault(segment.text);
							if (measuredWidth == 0)
								measuredWidth = style.measureWidthDefault(segment.text);

							if (!StringFormatter.isNullOrEmpty(segment.getFontName()))
							{
								FontInfo fontInfo = FontManager.getFont(segment.getFontName());
								if (fontInfo != null)
								{
									// When CharHelper.isLeadingBreak reports true at index 0, the
									// fallback font's width is halved.
									if (CharHelper.isLeadingBreak(segment.text, 0))
									{
										measuredWidth = fontInfo.measureText(segment.text, style.getDefaultFontSize()) * 0.5;
									}
									else
									{
										measuredWidth = fontInfo.measureText(segment.text, style.getDefaultFontSize());
									}
									sl.getPortion().applyFont(fontInfo);
								}
							}
							double dx = 0;
							if (prev != null)
								dx = getStyle().getResolvedFont().measureText(prev.separator, style.getDefaultFontSize());
							// A wrap happens only with wrapWords and a positive maxLineWidth; with
							// a limit of 100, x 80, dx 3 and a width of 25, the total of 108 moves
							// the segment to a new line and drops the separator gap.
							if (maxLineWidth > 0 && x + dx + measuredWidth > maxLineWidth && wrapWords)
							{
								top -= style.getFontSize() + item.getSpacing();
								x = 0.0d;
								runs.addItem(line);
								line = new ItemList<Paragraph>();
							}
							else if (prev != null)
								x += dx;
							sl.setPosition(new TextRun2(x, top));
							lines.addItem(sl);
							line.addItem(sl);
							prev = segment;
							x += measuredWidth;
							// min_size tracks the lowest top given to any paragraph; it is used
							// after the loop to shift everything up.
							if (min_size > top)
								min_size = top;
						}

						top -= style.getFontSize() + item.getSpacing();
						if (line.size() > 0)
							runs.addItem(line);
					}

					// After drawing, each line is raised by −min_size so the lowest one sits at y
					// 0; tops 0, −10 and −20 become 20, 10 and 0.
					for (Paragraph line : lines)
					{
						drawer.drawLines(line, false);
						TextRun2 pos = line.getPosition();
						pos.setY(pos.getY() - min_size);
						line.setPosition(pos);					
					}

					contentWidth = page.getBBox().getWidth();
					contentHeight = page.getBBox().getHeight();
					blockBounds = getBounds();

					if (again)
					{
						again = false;
					}

					// This step halves the search interval. If the block fits, the current size
					// becomes min and the size grows by half the gap; if it overflows, the size
					// becomes max and shrinks. From 100 with max 10000, a fit gives 5050; if 5050
					// overflows, the next size is 5050 − 2475 = 2575.
					if (isAutoSize() && !finish)
					{
						if (InRangeHelper.inRange(min, max, getLineSpacing()))
						{
							finish = true;
							style.setFontSize(min);
							// again forces one more pass so the final layout uses the chosen size.
							again = true;
						}

						if (!finish)
						{
							if (blockBounds.getWidth() <= getWidth() && blockBounds.getHeight() < getHeight())
							{
								min = style.getFontSize();
								float step = NumberRounder.abs(max - min) / 2;
								style.setFontSize(style.getFontSize() + step);
							}
							else if (blockBounds.getWidth() > getWidth() || blockBounds.getHeight() > getHeight())
							{
								max = style.getFontSize();
								float step = NumberRounder.abs(max - min) / 2;
								style.setFontSize(style.getFontSize() - step);
							}
							else
							{
								finish = true;
								style.setFontSize(min);
								again = true;
							}
						}
					}
				}
				while (isAutoSize() && !finish || again);

				annotation.getResourcesField().getResourceSet().addResource(page);


				double width = 0;

				if (Double.compare(width, 0) == 0)
				{
					// Alignment below is measured against the widest line of the block.
					width = blockBounds.getWidth();
				}

				// Align rows
				if (isJustified())
				{
					for (ItemList<Paragraph> line : runs)
					{
						if (line.size() > 1)
						{
							double lineWidth = 0;
							for (Paragraph p2 : line)
							{
								lineWidth += p2.getSources().get_Item(1).getTextState().getBaseFont().getMeasurer().measureText(p2.getText(), style.getDefaultFontSize());
							}

							double space = width - lineWidth;
							double left = 0;
							space /= (line.size() - 1);

							for (Paragraph p2 : line)
							{
								TextRun2 pos = p2.getPosition();
								pos.setX(left);
								p2.setPosition(pos);
								left += p2.getSources().get_Item(1).getTextState().getBaseFont().getMeasurer().measureText(p2.getText(), style.getDefaultFontSize()) + space;
							}
						}
					}
				}

				// Shifts each run by the space right of its last paragraph; if that paragraph ends
				// at 60 in a width of 100, Right moves the run by 40 and Center by 20.
				if (getAlignment() == TextAlignment2.Right || getAlignment() == TextAlignment2.Center)
				{
					for (ItemList<Paragraph> line : runs)
					{
						if (line.size() > 0)
						{
							Paragraph p2 = TypeHelper.cast(line.get_Item(line.size() - 1), Paragraph.class);
							double right = p2.getSources().get_Item(1).getTextState().getBaseFont().getMeasurer().measureText(p2.getText(), style.getDefaultFontSize());
                            if (right == 0)
                                right = style.measureWidthDefault(p2.getText());
                            right = width - (p2.getPosition().getX() + right);

							if (getAlignment() == TextAlignment2.Center)
								right = right / 2d;

							for (Paragraph line1 : line)
							{
								TextRun2 pos = line1.getPosition();
								pos.setX(pos.getX() + right);
								line1.setPosition(pos);
							}
						}
					}
				}

				if (autoWidth && fixedWidth > 0)
					setScaleX(fixedWidth / blockBounds.getWidth());
				if (autoWidth && fixedHeight > 0)
					setScaleY(fixedHeight / blockBounds.getHeight());

				// The bounding box grows to at least the block bounds so no placed text is
				// clipped.
				if (contentWidth < blockBounds.getWidth())
					contentWidth = blockBounds.getWidth();
				if (contentHeight < blockBounds.getHeight())
					contentHeight = blockBounds.getHeight();

				page.setBBox(new Appearance(0, 0, contentWidth, contentHeight));

				String opText = StringFormatter.EMPTY;
				for (Paragraph line : lines)
				{
					if (isRotated())
					{
						line.getPortion().setHeightMode(HeightMode.BaseLine);
						// Rotated lines are measured from the baseline and nudged 2 units along
						// the rotation direction.
						line.setPosition(new TextRun2(line.getPosition().getX() + 2 * NumberRounder.sin((3.141592653589793 * getRotation()) / 180), line.getPosition().getY() + 2 * NumberRounder.cos((3.141592653589793 * getRotation()) / 180)));
					}

					Point2D3 point = computeOrigin(annotation);
					Appearance lineRectangle = new Appearance(point.getX() + line.getPosition().getX(), point.getY() + line.getPosition().getY(),
							point.getX() + line.getPosition().getX() + line.getBounds().getWidth(),
							point.getY() + line.getPosition().getY() + line.getBounds().getHeight());
					// Lines whose rectangle at the annotation origin falls outside the rotated
					// crop box are marked invisible instead of being removed.
					if (!annotation.getCropBox().containsRotated(lineRectangle, (3.141592653589793 * getRotation()) / 180))
					{
						line.getPortion().setVisible(false);
					}

					// Convert text to graphical path
					if (outline)
					{
						opText = StringFormatter.concat(opText, buildRunOperators(page, line));
					}
				}

				if (outline)
				{
					byte[] content = Encoding.getDefault().getBytes(opText);
					// In outline mode, the page stream is replaced by the collected path
					// operators.
					setStreamData(page.engineObj.getDictionary(), content);

					while (page.getResourcesField().getEntries().size() > 0)
						page.getResourcesField().getEntries().removeAt(1);
				}

				if (style.getBackgroundColorResolved() != null)
				{
					addPageResources(page, lines);
				}

				// Stores the built page so later renders skip layout until the cache is cleared.
				cachedPage = page.engineObj;
			}
			else
			{
				// Reuses the cached engine object in a new wrapper with its name cleared and
				// registers it with the annotation resources.
				page = new StyleContainer(cachedPage);
				page.setName(null);
				annotation.getResources().getResourceSet().addResource(page);
			}

			draw(annotation, page.getName());
		}
		finally
		{
			if (page != null)
				page.dispose();
			PdfDocumentBase.exitScope();
		}
	}

	/**
	 * Computed only once while maxLineWidth is 0: the media box is transformed by the rotation (in
	 * degrees, converted to radians) times the page matrix, and the left and right margins are
	 * subtracted from its width.
	 */
	private void updateMaxWidth(BorderStyleConverter annotation)
	{
		if (maxLineWidth != 0)
			return;

		maxLineWidth = Matrix.rotation((getRotation() * 3.141592653589793) / 180).multiply(annotation.getPageMatrix()).transform(annotation.getMediaBoxEntry()).getWidth() - getLeftMargin() - getRightMargin();
	}

	@Override
	Appearance getBounds()
	{
		// The extent runs from the origin to the furthest right and top edge of any placed line;
		// outline mode adds 2 units to the top.
		if (bounds == null)
		{
			double right = 0;
			double top = 0;
			for (Paragraph r : lines)
			{
				double x = r.getBounds().getWidth() + r.getPosition().getX();
				double y = r.getPosition().getY() + r.getBounds().getHeight();
				if (x > right)
					right = x;
				if (y > top)
					top = y;
			}

			if (outline)
				top += 2;

			bounds = new Appearance(0, 0, right, top);
		}

		return bounds;
	}

	/**
	 * Wraps the annotation's page object, binds its engine object to this appearance and sets the
	 * bounding box to the annotation rectangle's size.
	 */
	protected StyleContainer createPage(BorderStyleConverter annotation)
	{
		StyleContainer page = StyleContainer.fromDictionary(TypeHelper.cast(annotation.getPageObject(), PdfDictionaryType.class));
		bindEngineObj(page.engineObj);

		page.setBBox(new Appearance(0, 0, annotation.getRect().getWidth(), annotation.getRect().getHeight()));
		return page;
	}

	@Override
	public double getWidth()
	{
		return fixedWidth;
	}

	/**
	 * Also sets maxLineWidth, so wrapping uses this width and updateMaxWidth leaves it alone
	 * unless the value is 0.
	 */
	@Override
	public void setWidth(double value)
	{
		fixedWidth = value;
		maxLineWidth = value;
	}

	@Override
	public double getHeight()
	{
		return fixedHeight;
	}

	@Override
	public void setHeight(double value)
	{
		fixedHeight = value;
	}

	/**
	 * When true, render searches for the largest font size that fits the width and height.
	 */
	private boolean autoSize;
	public final boolean isAutoSize()
	{
		return autoSize;
	}

	public final float getLineSpacing()
	{
		return lineSpacing;
	}
}
