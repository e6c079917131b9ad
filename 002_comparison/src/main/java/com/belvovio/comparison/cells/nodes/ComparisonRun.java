/*
 * Builds run nodes, each pairing a font with a piece of text for comparison. The first two
 * constructors pass the given font, text and change type, and in the longer form also row, column
 * and position, to the base setters. The text-only constructor takes its font from a newly created
 * options object instead, and sets no change type itself.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.cells.style.ComparisonFont;
import com.belvovio.comparison.internal.c.a.c.aa;
import com.belvovio.comparison.internal.c.a.c.jd;
import com.belvovio.comparison.internal.c.a.m.System.NotImplementedException;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Represents one word that can be compared.
 */
@Deprecated
public class ComparisonRun extends ComparisonRunBase {

	@Public
	public ComparisonRun(ComparisonFontBase font, String text, int changeType) {
		setFont(font);
		setText(text);
		setChangeType(changeType);
	}

	@Public
	public ComparisonRun(ComparisonFontBase font, String text, int changeType, int row, int column, int position) {
		setFont(font);
		setText(text);
		setChangeType(changeType);
		setRow(row);
		setColumn(column);
		setPosition(position);
	}

	@Public
	public ComparisonRun(String text) {
		setText(text);
		aa options = new aa();
		jd asposeFont = options.Au();
		setFont(new ComparisonFont(asposeFont.zc()));
	}

	/**
	 * A run holds no underlying object, so every call throws NotImplementedException.
	 */
	@Override
	public Object getAsposeObject() {
		throw new NotImplementedException("ComparisonRun dont have Aspose Object");
	}


}
