/*
 * Plain record pairing a glyph's codepoint with its cluster as ints.
 */
package com.belvovio.comparison.internal.c.a.w.shaping.harfbuzz;

class GlyphInfo
{
	int codepoint;
    int cluster;
}
