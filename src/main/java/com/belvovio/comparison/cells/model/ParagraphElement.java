package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.BlankCell;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.sheet.layout.no;

import java.util.ArrayList;
import java.util.Arrays;

/// <summary>
/// TextBody Paragraph Element
/// </summary>
public class ParagraphElement extends BlankCell {
	private final no paragraph;

	/**
	 * Initialize new instance of ParagraphElement Object
	 * @param paragraph source paragraph
	 */
	public ParagraphElement(no paragraph) {
		this.paragraph = paragraph;
		this.setStyleChanges(new ArrayList<>());
	}

	/**
	 * Type of element
	 * @return String
	 */
	@Override
	public String getDescription() {
		return "Paragraph";
	}

	/**
	 * Paragraph Object as content
	 * @return Object
	 */
	@Override
	public Object getContent() {
		return paragraph;
	}

	/**
	 * Text of paragraph
	 * @return String
	 */
	@Override
	public String getText() {
		// runs is null until setRuns is called. TextBodyElement always sets an array, possibly
		// empty, which gives "" here.
		if (getRuns() == null) {
			return Utils.getContentTypeName(paragraph.getType());
		}
		StringBuilder textBuilder = new StringBuilder();
		for (ColumnChange run : getRuns()) {
			// Run texts are joined with no separator.
			textBuilder.append(run.getText());
		}

		return textBuilder.toString();
	}

	@Override
	public void setText(String value) {
		throw new ComparisonException(String.format("Failed to set %1$s property value.", "TableText"));
	}

	private ColumnChange[] runs;

	/**
	 * Children of paragraph
	 * @return java.util.List<ComparisonChange>
	 */
	@Override
	public java.util.List<ComparisonChange> getChildren() {
		// setRuns must be called first; Arrays.asList throws NullPointerException on a null array.
		// The copy lets callers change the list without touching the runs array.
		return new java.util.ArrayList<ComparisonChange>(Arrays.asList(getRuns()));
	}

	/**
	 * Runs of paragraph
	 * @return ColumnChange[]
	 */
	public final ColumnChange[] getRuns() {
		return runs;
	}

	/**
	 * Runs of paragraph
	 * @param value ColumnChange[]
	 */
	public final void setRuns(ColumnChange[] value) {
		// The array is stored as given, so later changes to it show through getRuns and getText.
		runs = value;
	}
}
