package com.belvovio.comparison.text;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.text.contracts.IComparisonRun;

/**
 * Represents a run of text in a ComparisonParagraph.
 */
@Deprecated
public class ComparisonRun implements IComparisonRun {
	/**
	 * Initializes a new instance of the ComparisonRun class with the specified text.
	 * 
	 * @param text The string to use as the content of the new run.
	 */
	@Public
	public ComparisonRun(String text) {
		// Text is stored as given, null included.
		setText(text);
	}

	private String text;

	/** A string representing the content of the run. */
	@Override
	@Public
	public String getText() {
		return text;
	}

	/** A string representing the content of the run. */
	@Override
	@Public
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * Defaults to 0 until setType is called; no range is checked.
	 */
	private int type;

	/** Type of comparison element. */
	@Override
	@Public
	public int getType() {
		return type;
	}

	/** Type of comparison element. */
	@Override
	@Public
	public void setType(int value) {
		this.type = value;
	}

}
