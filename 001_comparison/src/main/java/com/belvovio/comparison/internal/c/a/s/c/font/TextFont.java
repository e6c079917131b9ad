/*
 * Type1 font that loads the default encoding, then the FontDescriptor dictionary's encoding, and
 * calls reset() to rebuild FontBase's glyph table.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.c.a.s.c.cmap.CMapDecoder;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;

public class TextFont extends FontBase
{
	public TextFont()
	{
		buildCharMap();
		fontDictionary.putIfAbsent(FilterName.SUBTYPE, FilterName.TYPE1);
	}

	/**
	 * Helper method to build the char map for direct glyph mapping.
	 */
	private void buildCharMap()
	{
		loadEncoding((FilterName) null);
		PdfDictionary descriptorObject = fontDictionary.getDictionary(FilterName.FONT_DESCRIPTOR);
		// Runs after the default load, passing the descriptor dictionary with no decoder.
		loadEncoding(descriptorObject, (CMapDecoder) null);
		reset();
	}
}
