package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/**
 * Maps character codes to glyph indices and glyph names.
 */
interface GlyphNameMapper {
	/**
	 * Gets glyph index which corresponds to specified character code.
	 * 
	 * @param char_code
	 *            Character code to get glyph index for.
	 * @return Glyph index.
	 */
	int getGlyphIndex(char char_code);

	/**
	 * Gets glyph name which corresponds to specified character code or glyph index.
	 * 
	 * @param char_code
	 *            Character code to get glyph name for.
	 * @param glyph_index
	 *            Glyph index to get glyph name for.
	 * @return Glyph name.
	 */
	String getGlyphName(char char_code, int glyph_index);

	/**
	 * Gets character code which corresponds to specified glyph name.
	 * 
	 * @param glyph_name
	 *            Glyph name to get character code for.
	 * @return Character code.
	 */
	char getCharCode(String glyph_name);
}
