/*
 * Holds the layout and change data of one paragraph as plain mutable properties: its text runs,
 * alignment values, change type, bounding rectangle, page number, style change records, indents,
 * line spacing and upper-left point. getText is the only derived value, built from the runs' texts
 * in list order. Every other getter returns what its setter last stored. The constructor gives the
 * runs, change type and rectangle non-null starting values.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.ComparisonTextSegmentBase;
import com.belvovio.comparison.pdf.contracts.IComparisonParagraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// pdf paragraph
@Deprecated
public class ComparisonParagraph implements IComparisonParagraph {
	/**
	 * The constructor replaces this list with a fresh one. setRuns keeps the caller's list by
	 * reference, so later edits to that list show in getRuns and getText.
	 */
	private List<ComparisonTextSegmentBase> runs = new ArrayList<>();
	private int lIntHorizontalAlignment;
	
	/// paragraph horizontalAlignment
	@Override
	@Public
	public int getHorizontalAlignment() {
		return lIntHorizontalAlignment;
	}
	
	@Override
	public void setHorizontalAlignment(int value) {
		lIntHorizontalAlignment = value;
	}
	
	/// paragraph runs list
	@Override
	@Public
	public List<ComparisonTextSegmentBase> getRuns() {
		return runs;
	}
	
	@Override
	@Public
	public void setRuns(List<ComparisonTextSegmentBase> value) {
		runs = value;
	}
	
	/// paragraph text
	@Override
	@Public
	public String getText() {
		// Starts from StringExtensions.gbG and passes the result so far and each run's text to
		// StringExtensions.aH, in list order. With no runs, gbG is returned as is. A null runs
		// list makes the iterator call throw a NullPointerException.
		String string = StringExtensions.gbG;
		Iterator iterator = getRuns().iterator();
		try {
			while (iterator.hasNext()) {
				string = StringExtensions.aH(string, ((ComparisonTextSegmentBase) iterator.next()).getText());
			}
		} finally {
			// the iterator may hold resources that must be released
			if (b.j(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return string;
	}
	
	/// paragraph change type
	private int lIntchangeType;
	
	@Override
	@Public
	public int getTypeChanged() {
		return lIntchangeType;
	}
	
	@Override
	@Public
	public void setTypeChanged(int value) {
		lIntchangeType = value;
	}
	
	/// Rectangle
	private ComparisonRectangleBase _rectangle;
	
	@Override
	@Public
	public ComparisonRectangleBase getRectangle() {
		return _rectangle;
	}
	
	@Override
	@Public
	public void setRectangle(ComparisonRectangleBase value) {
		_rectangle = value;
	}
	
	/// In case of pdf documents, refers to page number
	private int pageNumber;
	
	@Override
	@Public
	public int getPageNumber() {
		return pageNumber;
	}
	
	@Override
	@Public
	public void setPageNumber(int value) {
		pageNumber = value;
	}
	
	/**
	 * Stays null until setStyleChangeInfo is called, because the constructor does not set it. The
	 * setter keeps the given array itself.
	 */
	private StyleChangeInfo[] _styleChangeInfo;
	
	@Override
	@Public
	public StyleChangeInfo[] getStyleChangeInfo() {
		return _styleChangeInfo;
	}
	
	@Override
	@Public
	public void setStyleChangeInfo(StyleChangeInfo[] value) {
		_styleChangeInfo = value;
	}
	
	/// left indent
	private double _leftIndent;
	
	@Override
	@Public
	public double getLeftIndent() {
		return _leftIndent;
	}
	
	@Override
	public void setLeftIndent(double value) {
		_leftIndent = value;
	}
	
	/// firstLine Indent
	private double _firstLineIndent;
	
	@Override
	@Public
	public double getFirstLineIndent() {
		return _firstLineIndent;
	}
	
	@Override
	@Public
	public void setFirstLineIndent(double value) {
		_firstLineIndent = value;
	}
	
	/// paragraph line Spacing
	private double _lineSpacing;
	
	@Override
	@Public
	public double getLineSpacing() {
		return _lineSpacing;
	}
	
	@Override
	@Public
	public void setLineSpacing(double value) {
		_lineSpacing = value;
	}
	
	/// Left upper point, X
	private double _leftUpperX;
	
	@Override
	@Public
	public double getLUX() {
		return _leftUpperX;
	}
	
	@Override
	@Public
	public void setLUX(double value) {
		_leftUpperX = value;
	}
	
	/// Left upper point, Y
	private double _leftUpperY;
	
	@Override
	@Public
	public double getLUY() {
		return _leftUpperY;
	}
	
	@Override
	@Public
	public void setLUY(double value) {
		_leftUpperY = value;
	}
	
	private double _rightIndent;
	
	@Override
	@Public
	public double getRightIndent() {
		return _rightIndent;
	}
	
	@Override
	@Public
	public void setRightIndent(double value) {
		_rightIndent = value;
	}
	
	private double _paragraphIndentX;
	
	@Override
	@Public
	public double getParagraphIndentX() {
		return _paragraphIndentX;
	}
	
	@Override
	@Public
	public void setParagraphIndentX(double value) {
		_paragraphIndentX = value;
	}
	
	/**
	 * Independent of the int lIntHorizontalAlignment field: setting one of the two alignment
	 * properties leaves the other unchanged.
	 */
	private long _Alignment;
	
	@Override
	@Public
	public long getAlignment() {
		return _Alignment;
	}
	
	@Override
	@Public
	public void setAlignment(long value) {
		_Alignment = value;
	}
	
	@Public
	public ComparisonParagraph() {
		setRuns(new ArrayList<>());
		// Every paragraph starts at change type 0 until a caller records another.
		setTypeChanged(0);
		// A zero-sized rectangle at the origin, so getRectangle returns a non-null value before
		// any real bounds are set.
		setRectangle(new PdfRectangle(0.0, 0.0, 0.0, 0.0));
	}
}
