package com.belvovio.comparison.text;

import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.text.contracts.IComparisonParagraph;
import com.belvovio.comparison.text.contracts.IComparisonRun;

import java.util.Iterator;
import java.util.List;

/**
 * This class holds a collection of text runs.
 */
@Deprecated
public class ComparisonParagraph implements IComparisonParagraph {
	/** Type of the paragraph. */
	private int type;
	private n<IComparisonRun> runs = new n<IComparisonRun>();

	/**
	 * Initializes a new instance of the ComparisonParagraph class.
	 */
	@Public
	public ComparisonParagraph() {
		setRunList(new n<IComparisonRun>());
	}

	/**
	 * Initializes a new instance of the ComparisonParagraph class.
	 * 
	 * @param text The text to use as the content of the first run in the new paragraph.
	 */
	@Public
	public ComparisonParagraph(String text) {
		setRunList(new n<IComparisonRun>());
		ComparisonRun run = new ComparisonRun(text);
		// Both constructors replace the initial list, so a paragraph built from text starts with
		// exactly one run.
		runs.addItem(run);
	}

	/** A string concatenating the text of all runs in the paragraph. */
	@Override
	@Public
	public String getText() {
		// Starts empty, so a paragraph with no runs yields an empty string.
		String text = "";
		Iterator<IComparisonRun> iterator = this.runs.bqE_2();
		try {
			while (iterator.hasNext()) {
				IComparisonRun run = iterator.next();
				text = StringExtensions.X(text, run.getText());
			}
		} finally {
			// Runs in finally so the iterator is released even if a run's getText throws.
			if (b.j(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return text;
	}

	/**
	 * Replaces all runs with a single run holding the given text.
	 * 
	 * @param value A string representing the first run in the paragraph.
	 */
	@Override
	@Public
	public void setText(String value) {
		// All existing runs are discarded for one run holding value; the paragraph type is kept.
		setRunList(new n<IComparisonRun>());
		ComparisonRun run = new ComparisonRun(value);
		runs.addItem(run);
	}

	@Override
	@Public
	public int getType() {
		return type;
	}

	@Override
	@Public
	public void setType(int value) {
		this.type = value;
	}

	/** Collection of runs, that represent text comparison. */
	@Override
	@Public
	public List<IComparisonRun> getRuns() {
		return runs;
	}

	@Override
	@Public
	public void setRuns(List<IComparisonRun> value) {
		setRunList(n.p(value));
	}

	public void setRunList(n<IComparisonRun> value) {
		this.runs = value;
	}

	/** Creates a new instance of ComparisonRun adds it to the current ComparisonParagraph. */
	@Override
	@Public
	public void addRun(String text) {
		// Goes through getRuns, which returns the live list, so the run lands after the existing
		// ones.
		getRuns().add(new ComparisonRun(text));
	}
}
