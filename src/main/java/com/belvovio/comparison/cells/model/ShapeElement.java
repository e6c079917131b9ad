package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellText;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.cells.style.LineFormat;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;

import java.util.ArrayList;

/**
 * Represents a shape element.
 */
public class ShapeElement extends NamedRangeChange
{
	private final DrawingShape shape;
	private RangeChange textBody;
	private String name;

	/**
	 * Constructs element to display Shape
	 * @param shape source shape
	*/
	public ShapeElement(DrawingShape shape) {
		this.shape = shape;
		// getText and getChildren both read this text body through getRange, so setTextBody
		// changes what they return.
		setTextBody(new TextBodyElement(this.shape.Lj()));
		setStyleInfo(new LineFormat(shape));
		setStyleChanges(new ArrayList<>());
	}

	/**
	 * Type of element
	 * @return String
	*/
	@Override
	public String getDescription() {
		return "Shape";
	}

	/**
	 * Text box information
	 * @return Range
	*/
	@Override
	public final RangeChange getRange() {
		return textBody;
	}

	public final void setTextBody(RangeChange value) {
		textBody = value;
	}

	/**
	 * Canonical class name of the shape
	 * @return String
	*/
	@Override
	public String getSheetName() {
		return shape == null ? null : shape.getClass().getCanonicalName();
	}

	/**
	 * Texts of the shape paragraphs joined with spaces, or null when there are none
	 * @return String
	*/
	@Override
	public String getText() {
		java.util.List<CellText> children = getRange().getParagraphs();
		// No paragraphs yields null, not an empty string; callers must handle null.
		if (children.isEmpty()) {
			return null;
		}
		StringBuilder textBuilder = new StringBuilder();

		for (CellText child : children) {
			textBuilder.append(StringHelper.ae(child.getText(), " "));
		}

		return textBuilder.toString();
	}

	/**
	 * Not supported; always throws.
	 * @param value String
	*/
	@Override
	public void setText(String value) {
		throw new ComparisonException(String.format("Failed to set %1$s property value.", "TableText"));
	}

	/**
	 * Content of shape
	 * @return Object
	*/
	@Override
	public Object getContent() {
		return shape;
	}

	/**
	 * Shape or Text boxes lines ((rows of text) list
	 * @return java.util.List<ComparisonChange>
	*/
	@Override
	public java.util.List<ComparisonChange> getChildren() {
		java.util.List<ComparisonChange> list = new java.util.ArrayList<ComparisonChange>();

		// The paragraph order of the range is kept.
		for (CellText child : getRange().getParagraphs()) {
			list.add(child);
		}
		return list;
	}

	@Override
	public String getName() {
		// name is independent of the shape; it is null until setName is called.
		return name;
	}

	@Override
	public void setName(String value) {
		name = value;
	}

}
