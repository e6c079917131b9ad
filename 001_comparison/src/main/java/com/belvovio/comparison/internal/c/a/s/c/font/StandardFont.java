/*
 * Font type for the standard base fonts, with Subtype defaulting to a standard Type1 name. A
 * static table maps each standard font name string to its FilterName constant. The constructor
 * loads an encoding from the FontDescriptor entry when present, or otherwise based on the font
 * name. It then copies any ToUnicode pairs into both direction maps and calls reset() so FontBase
 * rebuilds its glyph table.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.c.a.s.c.cmap.CMapDecoder;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.system.collections.Dictionary2;
import com.belvovio.comparison.internal.core.engine.shared.system.collections.DictionaryEntry;

import java.util.Iterator;

/*
    14 standard fonts
 */
public class StandardFont extends FontBase
{
	/**
	 * Filled once in the static block below and shared by every instance.
	 */
	protected final static Dictionary2<String, FilterName> standardFonts = new Dictionary2<String, FilterName>();

	static
	{
		standardFonts.addItem("Courier", FilterName.COURIER);
		standardFonts.addItem("Courier-Bold", FilterName.COURIER_BOLD);
		standardFonts.addItem("Courier-BoldOblique", FilterName.COURIER_BOLD_OBLIQUE);
		standardFonts.addItem("Courier-Oblique", FilterName.COURIER_OBLIQUE);

		standardFonts.addItem("Helvetica", FilterName.HELVETICA);
		standardFonts.addItem("Helvetica-Bold", FilterName.HELVETICA_BOLD);
		standardFonts.addItem("Helvetica-BoldOblique", FilterName.HELVETICA_BOLD_OBLIQUE);
		standardFonts.addItem("Helvetica-Oblique", FilterName.HELVETICA_OBLIQUE);

		standardFonts.addItem("Symbol", FilterName.SYMBOL);

		standardFonts.addItem("Times-Roman", FilterName.TIMES_ROMAN);
		standardFonts.addItem("Times-Bold", FilterName.TIMES_BOLD);
		standardFonts.addItem("Times-BoldItalic", FilterName.TIMES_BOLD_ITALIC);
		standardFonts.addItem("Times-Italic", FilterName.TIMES_ITALIC);

		standardFonts.addItem("ZapfDingbats", FilterName.ZAPF_DINGBATS);
	}

	public StandardFont()
	{
		buildCharMap();
		fontDictionary.putIfAbsent(FilterName.SUBTYPE, FilterName.TYPE1_STANDARD);
	}

	/**
	 * Helper method to build the char map for direct glyph mapping.
	 */
	private void buildCharMap()
	{
		PdfObject descriptorObject = resolveObject(fontDictionary.tryGetObject(FilterName.FONT_DESCRIPTOR));
		if (descriptorObject == null)
		{
			FilterName baseFontName = fontDictionary.getName(FilterName.BASE_FONT);
			// Only the Symbol and ZapfDingbats base fonts get their own named encoding here, and
			// only when getFontName() is also a table key; for example, a base font of Helvetica
			// loads the default encoding through null.
			if (standardFonts.containsKey(getFontName())
					&& (FilterName.SYMBOL.equals(baseFontName) || FilterName.ZAPF_DINGBATS.equals(baseFontName)))
			{
				loadEncoding(baseFontName);
			}
			else
			{
				loadEncoding((FilterName) null);
			}

			CMapDecoder toUnicodeDecoder = getToUnicode();
			if (toUnicodeDecoder != null)
			{
				Iterator tableEncodingIterator = toUnicodeDecoder.getCharToCodeMap().iterator();
				try
				{
					while (tableEncodingIterator.hasNext())
					{
						DictionaryEntry pair = (DictionaryEntry) tableEncodingIterator.next();
						// Pairs are stored key to value in the char-to-code map and reversed in
						// the code-to-char map, which FontBase reads when rebuilding the glyph
						// table.
						getCharToCode().addItem((Integer) pair.getKey(), (Integer) pair.getValue());
						getCodeToChar().addItem((Integer) pair.getValue(), (Integer) pair.getKey());
					}
				}
				finally
				{
					if (TypeChecks.canCast(tableEncodingIterator, Disposable.class))
					{
						Disposable disposable = tableEncodingIterator instanceof Disposable ? (Disposable) tableEncodingIterator : (Disposable) null;
						disposable.dispose();
					}
				}
			}
		}
		else
		{
			// A descriptor that resolves to a name is taken as an encoding name; a dictionary
			// supplies its Encoding entry, with null meaning the default, and is then passed whole
			// to the dictionary overload.
			if (TypeChecks.isInstance(descriptorObject, FilterName.class))
			{
				loadEncoding((FilterName) descriptorObject);
			}
			else if (TypeChecks.isInstance(descriptorObject, PdfDictionary.class))
			{
				PdfDictionary pdfDictionary = (PdfDictionary) descriptorObject;
				PdfObject encodingName = resolveObject(pdfDictionary.tryGetObject(FilterName.ENCODING));
				if (encodingName == null)
				{
					loadEncoding((FilterName) null);
				}
				else
				{
					loadEncoding((FilterName) encodingName);

				}
				loadEncoding(pdfDictionary, (CMapDecoder) null);
			}
		}

		// Rebuilds the glyph table, since the FontBase constructor ran reset() before any encoding
		// here was loaded.
		reset();
	}
}
