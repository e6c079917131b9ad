/*
 * Keeps the eleven font-stretch keywords in one static KeyIndex, in the order listed; the three
 * nested classes declare no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class FontStretchTable
{
	private static final KeyIndex stretchKeywords = new KeyIndex("normal", "narrower", "semi-condensed", "condensed",
			"ultra-condensed", "extra-condensed", "wider", "semi-expanded", "expanded", "extra-expanded",
			"ultra-expanded");

	static class FontStretchA
	{
	}

	static class FontStretchB
	{
	}

	static class FontStretchC
	{
	}
}
