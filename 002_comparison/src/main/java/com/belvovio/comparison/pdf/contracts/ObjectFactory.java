/*
 * Declares the factory contract that builds and copies the elements a page comparison works with:
 * positioned text, editable text, fonts, images, shapes, markers, annotations, points, regions,
 * matrix-bearing objects and whole pages. Most element kinds come as a pair. A create method takes
 * raw values, and a second method takes an existing element plus extra values and returns the same
 * interface type. The last two methods take no arguments and return a TableRegion and an
 * IComparisonElement.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.FontInfo;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;
import com.belvovio.comparison.pdf.contracts.objects.PageImage;
import com.belvovio.comparison.pdf.contracts.objects.PageMarker;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.PageShape;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.contracts.markers.FormMarker;

import java.awt.Color;

public interface ObjectFactory {
	/**
	 * Returns the same PositionedText type it is given. copyElementNamed below does the same but
	 * also takes a name.
	 */
	public PositionedText copyElement(PositionedText element);

	public PositionedText createElement(String elementName);

	public PositionedText copyElementNamed(PositionedText element, String elementName);

	public EditableText createText(String elementName, int type);

	public FormMarker createColoredShape(Color color, int type);

	public FontInfo createFont(String elementName, double type, int index);

	public PageImage createImage(int type);

	public PageShape createShape(int type);

	public ComparisonPageBase clonePage(ComparisonPageBase element);

	public MovablePoint transformPoint(MovablePoint element, double type, int index);

	public MovablePoint createMovablePoint(double x, double y, int type);

	public MovableRegion transformRegion(MovableRegion element, double type, int index);

	public MovableRegion createMovableRegion(double x, double y, int type);

	/**
	 * Here the third argument is an int named y, while createTransformedObject takes both x and y
	 * as doubles.
	 */
	public TransformedObject transformObject(TransformedObject element, double x, int y);

	public TransformedObject createTransformedObject(double x, double y, int z, double width, double height);

	public MatrixRegion transformMatrixRegion(MatrixRegion element, double x, int y);

	public MatrixRegion createMatrixRegion(double x, double y, int z, double width, double height);

	public PageMarker createPageMarker(int type);

	public PageAnnotation createPageAnnotation(int type);

	public PageObject applyPageNumber(PageObject element, int type);

	public TableRegion getTable();

	public IComparisonElement getChangeDetail();
}
