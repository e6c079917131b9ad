/*
 * Builds the character maps for a font whose Subtype defaults to Type0. The encoding is chosen
 * from the font dictionary's FontDescriptor entry. When that entry is absent, the default encoding
 * is loaded and the ToUnicode table is copied into both direction maps. When it is present, it is
 * used either as an encoding name or as a dictionary that carries one. Each path ends with
 * reset(), which rebuilds FontBase's 256-slot glyph table from the maps just filled.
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

public class EncodedFont extends FontBase
{
	private Dictionary2<Integer, Float> glyphWidths = new Dictionary2<Integer, Float>();

	public EncodedFont()
	{
		// Runs after FontBase's constructor has already called reset() once, so the glyph table is
		// rebuilt here from the newly loaded encoding.
		buildCharMap();
		fontDictionary.putIfAbsent(FilterName.SUBTYPE, FilterName.TYPE0);
	}

	/**
	 * Helper method to build the char map for direct glyph mapping.
	 */
	private void buildCharMap()
	{
		PdfObject descriptorObject = resolveObject(fontDictionary.tryGetObject(FilterName.FONT_DESCRIPTOR));
		if (descriptorObject == null)
		{
			loadEncoding((FilterName) null);
			CMapDecoder toUnicodeDecoder = getToUnicode();
			if (toUnicodeDecoder != null)
			{
				Iterator tableEncodingIterator = toUnicodeDecoder.getCharToCodeMap().iterator();
				try
				{
					while (tableEncodingIterator.hasNext())
					{
						DictionaryEntry pair = (DictionaryEntry) tableEncodingIterator.next();
						// Each ToUnicode pair goes in as key to value in the char-to-code map and
						// inverted in the code-to-char map, so lookups work both ways.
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
		reset();
	}
}
