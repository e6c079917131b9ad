/*
 * Builds the objects a page comparison works with: text paragraphs, editable text, fonts, color
 * fills, images, shapes, points, regions, transformation matrices, page markers, annotations,
 * pages, tables and change regions. Most create methods construct an adapter and set the given
 * page number on it before returning it. The transform methods copy an existing object's position
 * while subtracting a crop-box offset from its vertical coordinate. applyPageNumber calls them
 * with an offset of zero to rebuild an object for another page. The factory has no fields, so its
 * methods can be called in any order.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.ComparisonPage;
import com.belvovio.comparison.pdf.ComparisonRegion;
import com.belvovio.comparison.pdf.CoordinatePoint;
import com.belvovio.comparison.pdf.CornerRectangle;
import com.belvovio.comparison.pdf.PdfTable;
import com.belvovio.comparison.pdf.text.PdfTextParagraph;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.TableRegion;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.FontInfo;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.NamedObject;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;
import com.belvovio.comparison.pdf.contracts.objects.PageImage;
import com.belvovio.comparison.pdf.contracts.objects.PageMarker;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.PageShape;
import com.belvovio.comparison.pdf.contracts.objects.TextObject;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.contracts.markers.FormMarker;
import com.belvovio.comparison.pdf.factory.wrappers.SolidColorWrapper;

import java.awt.Color;

public class PageFactory implements ObjectFactory {

    @Override
    public PositionedText copyElement(PositionedText pdfElement) {
        // Returns a new PdfTextParagraph built from the given element, never the element itself.
        return new PdfTextParagraph(pdfElement);
    }

    @Override
    public PositionedText createElement(String text) {
        // Unlike the adapter-producing methods below, no page number is set on the result here.
        return new PdfTextParagraph(text);
    }

    @Override
    public PositionedText copyElementNamed(PositionedText element, String stroke) {
        // The stroke string goes to the PdfTextParagraph constructor together with the source
        // element.
        return new PdfTextParagraph(element, stroke);
    }

    @Override
    public EditableText createText(String text, int numbers) {
        EditableText result = new TextAdapter(text);
        // The page number is set right after construction, the pattern every adapter-producing
        // method in this class follows.
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public FormMarker createColoredShape(Color fillColor, int numbers) {
        // The color goes to SolidColorWrapper's Color constructor, which builds its own inner
        // object from that same color.
        FormMarker result = new SolidColorWrapper(fillColor);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public FontInfo createFont(String name, double size, int numbers) {
        FontInfo result = new FontAdapter(name, size);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public PageImage createImage(int numbers) {
        PageImage result = new ShapeAdapter();
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public PageShape createShape(int numbers) {
        PageShape result = new PathAdapter();
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public ComparisonPageBase clonePage(ComparisonPageBase originalPage) {
        // Returns a new ComparisonPage built from the original rather than the original itself.
        return new ComparisonPage(originalPage);
    }

    @Override
    public MovablePoint transformPoint(MovablePoint point, double cropBoxY, int numbers) {
        // Only y is shifted and x is copied as is. For example, a point at (10, 500) with cropBoxY
        // 36 becomes (10, 464). A cropBoxY of 0 keeps the position unchanged, which
        // applyPageNumber relies on.
        MovablePoint result = new LineAdapter(point.getX(), point.getY() - cropBoxY);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public MovablePoint createMovablePoint(double x, double y, int numbers) {
        // No offset is applied here; x and y are used exactly as given.
        MovablePoint result = new LineAdapter(x, y);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public MovableRegion transformRegion(MovableRegion point, double cropBoxY, int numbers) {
        // Same vertical shift as transformPoint, applied to the getX and getY values of the given
        // region.
        MovableRegion result = new VectorAdapter(point.getX(), point.getY() - cropBoxY);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public MovableRegion createMovableRegion(double x, double y, int numbers) {
        MovableRegion result = new VectorAdapter(x, y);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public TransformedObject transformObject(TransformedObject object, double cropBoxY, int numbers) {
        // Of the six matrix entries only F, the y position, is shifted; A to E are copied, so
        // scale and skew stay intact. For example, F = 700 with cropBoxY 50 gives 650.
        TransformedObject result = new AffineAdapter(object.getMatrix().getA(), object.getMatrix().getB(), object.getMatrix().getC(), object.getMatrix().getD(), object.getMatrix().getE(), object.getMatrix().getF() - cropBoxY);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public TransformedObject createTransformedObject(double x, double y, int numbers, double scale, double skew) {
        // The matrix is laid out as (scale, skew, skew, scale, x, y): both diagonal slots get the
        // same scale and both off-diagonal slots the same skew. For example, scale 2 and skew 0 at
        // (10, 20) give [2, 0, 0, 2, 10, 20].
        TransformedObject result = new AffineAdapter(scale, skew, skew, scale, x, y);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public MatrixRegion transformMatrixRegion(MatrixRegion object, double cropBoxY, int numbers) {
        // Same F-only shift as transformObject, but the result is a TransformAdapter typed as
        // MatrixRegion.
        MatrixRegion result = new TransformAdapter(object.getMatrix().getA(), object.getMatrix().getB(), object.getMatrix().getC(), object.getMatrix().getD(), object.getMatrix().getE(), object.getMatrix().getF() - cropBoxY);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public MatrixRegion createMatrixRegion(double x, double y, int numbers, double scale, double skew) {
        // Uses the same matrix layout as createTransformedObject.
        MatrixRegion result = new TransformAdapter(scale, skew, skew, scale, x, y);
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public PageMarker createPageMarker(int numbers) {
        PageMarker result = new PageAdapter();
        result.setNumberPage(numbers);
        return result;
    }

    @Override
    public PageAnnotation createPageAnnotation(int numbers) {
        PageAnnotation result = new ContainerAdapter();
        result.setNumberPage(numbers);
        return result;
    }

    // Re-creates the object for the given page; fonts, fill colors and named objects are returned unchanged.
    @Override
    public PageObject applyPageNumber(PageObject cmp, int numbers) {
        // Branches are tried top to bottom and the first one that passes decides the result.
        // EditableText is tested before TextObject, MovablePoint before MovableRegion, and
        // MatrixRegion before TransformedObject. An object that passes more than one check takes
        // the earlier branch.
        if (b.j(cmp, EditableText.class)) {
            EditableText obj = b.g(cmp, EditableText.class);
            // Both text branches rebuild from getText alone, so the result is a TextAdapter even
            // when the input was a TextObject.
            return createText(obj.getText(), numbers);
        } else if (b.j(cmp, TextObject.class)) {
            TextObject obj = b.g(cmp, TextObject.class);
            return createText(obj.getText(), numbers);
        } else if (b.j(cmp, MovablePoint.class)) {
            MovablePoint obj = b.g(cmp, MovablePoint.class);
            // An offset of 0 keeps the coordinates exactly as they were, and only the page number
            // changes. For example, a point at (10, 464) on page 2 rebuilt for page 5 stays at
            // (10, 464).
            return transformPoint(obj, 0d, numbers);
        } else if (b.j(cmp, MovableRegion.class)) {
            MovableRegion obj = b.g(cmp, MovableRegion.class);
            return transformRegion(obj, 0d, numbers);
        } else if (b.j(cmp, MatrixRegion.class)) {
            MatrixRegion obj = b.g(cmp, MatrixRegion.class);
            return transformMatrixRegion(obj, 0d, numbers);
        } else if (b.j(cmp, TransformedObject.class)) {
            TransformedObject obj = b.g(cmp, TransformedObject.class);
            return transformObject(obj, 0d, numbers);
        } else if (b.j(cmp, FontInfo.class)) {
            FontInfo obj = b.g(cmp, FontInfo.class);
            // These three branches hand back the same instance, so its page number is not updated
            // to the new value.
            return obj;
        } else if (b.j(cmp, FormMarker.class)) {
            FormMarker obj = b.g(cmp, FormMarker.class);
            return obj;
        } else if (b.j(cmp, NamedObject.class)) {
            NamedObject obj = b.g(cmp, NamedObject.class);
            return obj;
        } else if (b.j(cmp, PageMarker.class)) {
            // Markers and annotations get a brand-new adapter; nothing from the original object is
            // passed into it.
            return createPageMarker(numbers);
        } else if (b.j(cmp, PageAnnotation.class)) {
            return createPageAnnotation(numbers);
        }

        // Anything that matches no branch comes back as the same instance with its page number
        // untouched.
        return cmp;
    }

    @Override
    public TableRegion getTable() {
        // Each call builds a new PdfTable, so no table is shared between callers.
        return new PdfTable();
    }

    @Override
    public IComparisonElement getChangeDetail() {
        // A new region on every call, whose rectangle has all four corners at (0, 0) and so has
        // zero width and height.
        return new ComparisonRegion(new CornerRectangle(new CoordinatePoint(0, 0), new CoordinatePoint(0, 0), new CoordinatePoint(0, 0), new CoordinatePoint(0, 0)));
    }
}
