/*
 * Builds the XFDF output and the drawn appearance of a square annotation. The appearance box is
 * the annotation rect widened by the fringe insets. The drawn rectangle is the rect shrunk by
 * those insets plus half the border width, so the stroke stays inside. createNormalAppearance sets
 * that box and a matrix that moves its lower-left corner to the origin. buildContent hands off to
 * buildSquareAppearance for the operators.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pd.operators.DashPattern;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.List;

/**
 * The square annotation.
 */
public final class SquareAnnotation extends BorderedAnnotation {
    @Override
    void writeXfdfExtras(AttributeWriter writer) {
        writer.startElement("square");
        this.writeXfdf(writer);
        this.writeXfdfEntries(writer);
        writer.endElement();
    }

    /**
     * @param pdfIndirectObject A reference to an object that represent a pdf indirect object reference.
     * @param page              Page in PDF document.
     */
    SquareAnnotation(PdfIndirectObject pdfIndirectObject, PdfDocument page) {
        super(pdfIndirectObject, page);
    }

    @Override
    public void accept(FormFieldContainer xFormFieldContainer) {
        xFormFieldContainer.addItem(this);
    }

    /**
     * <p>Initializes a new instance of the SquareAnnotation class.</p>
     */
    public SquareAnnotation(Page2 page, DoubleRectangle rect) {
        super(page, rect);
        // This public constructor makes a new annotation and marks its dictionary Subtype as
        // Square. The package constructor above wraps an existing indirect object and sets
        // nothing.
        this.getEngineDict().setItem("Subtype", new PdfName("Square"));
    }

    @Override
    boolean needsAppearance() {
        // The square appearance is rebuilt only while the annotation is in its updating state;
        // vertex annotations always say yes.
        return this.isUpdating();
    }

    /**
     * @return insets of the fringe rectangle, 0.5 on each side when there is no fringe
     */
    private double[] getBorderInsets() {
        // A fringe whose width is zero or less counts as absent. The default then insets each side
        // by 0.5, which leaves room for half of a thin stroke.
        double[] result;
        if (getFringe() != null && getFringe().getWidth() > 0)
            result = new double[]{
                    this.getFringe().getLlx(),
                    this.getFringe().getLly(),
                    this.getFringe().getUrx(),
                    this.getFringe().getUry()};
        else
            result = new double[]{0.5, 0.5, 0.5, 0.5};

        return result;
    }

    @Override
    StyleContainer createNormalAppearance(String s, PdfAnnotation annotation) {
        // Create normal xform
        StyleContainer normal = super.createNormalAppearance(s, annotation);

        DoubleRectangle newRect = new DoubleRectangle(
                annotation.getRect().getLlx(),
                annotation.getRect().getLly(),
                annotation.getRect().getUrx(),
                annotation.getRect().getUry()
        );
        double[] insets = getBorderInsets();
        // The box grows outward by the insets. For example, rect (100, 100, 200, 150) with no
        // fringe gives a box of (99.5, 99.5, 200.5, 150.5).
        normal.setBBox(new DoubleRectangle(
                annotation.getRect().getLlx() - insets[0],
                annotation.getRect().getLly() - insets[1],
                annotation.getRect().getUrx() + insets[2],
                annotation.getRect().getUry() + insets[3]));

        // The matrix shifts drawing so that the box's lower-left corner lands at the origin; in
        // the example above the shift is -99.5 on both axes.
        normal.setMatrix(new Matrix2(1, 0, 0, 1, -normal.getBBox().getLlx(), -normal.getBBox().getLly()));
        return normal;
    }

    protected ItemList<PdfObject> buildSquareAppearance(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        ItemList<PdfObject> list = new ItemList<>();
        list.addItem(new SaveState());

        // fillRide stays true only when there is no interior colour. It then picks a stroke-only
        // rectangle instead of fill-and-stroke.
        boolean fillRide = true;

        if (this.getInteriorColor() != null) {
            list.addItem(new SetRgbColor(this.getInteriorColor().toAwtColor()));
            fillRide = false;
        }

        list.addItem(new SetFillColor(this.getColor().toAwtColor()));

        if ((this.getBorder() != null)) {
            list.addItem(new LineWidth(this.getBorder().getWidth()));

        }

        if ((this.getBorder() != null) && this.getBorder().getDashArray() != null)
            list.addItem(new DashPattern(this.getBorder().getDashArray().getPattern(), 0));

        // With no border the width is 0, which later stops the rectangle from being drawn at all.
        double bw = this.getBorder() == null ? 0 : this.getBorder().getWidth();

        double[] insets = getBorderInsets();
        // The rectangle shrinks by the inset plus half the border width on each side. For example,
        // rect (100, 100, 200, 150), no fringe and width 2 give (101.5, 101.5, 198.5, 148.5),
        // which is 97 by 47.
        DoubleRectangle newRect = new DoubleRectangle(
                this.getRect().getLlx() + insets[0] + bw / 2,
                this.getRect().getLly() + insets[1] + bw / 2,
                this.getRect().getUrx() - insets[2] - bw / 2,
                this.getRect().getUry() - insets[3] - bw / 2
        );

        // At zero border width no path is added, so the result holds only the state and colour
        // operators.
        if (bw > 0) {
            list.addItem(new AppendRectangle(
                    newRect.getLlx(),
                    newRect.getLly(),
                    newRect.getWidth(),
                    newRect.getHeight()
            ));

            list.addItem(new LineWidth(bw));
            if (fillRide)
                list.addItem(new StrokePath());
            else
                list.addItem(new FillStrokePath());
        }


        list.addItem(new RestoreState());
        return list;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Square;
    }

    @Override
    protected List buildContent(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        return buildSquareAppearance(state, pdfAnnotation);
    }
}
