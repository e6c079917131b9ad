/*
 * Builds the XFDF output and the drawn appearance of an open polyline annotation from the vertex
 * list it inherits. writeXfdfExtras wraps the inherited attribute and entry writers in a
 * "polyline" element. buildContent hands off to buildPolyLineAppearance, which turns the vertices
 * into PDF drawing operators that the base class writes into the normal appearance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.operators.DashPattern;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.List;

/**
 * Polyline annotation.
 */
public final class PolyLineAnnotation extends VertexAnnotation {
    @Override
    void writeXfdfExtras(AttributeWriter writer) {
        // The element is opened first because writeXfdf adds attributes to it and writeXfdfEntries
        // writes the vertices child inside it.
        writer.startElement("polyline");
        writeXfdf(writer);
        writeXfdfEntries(writer);
        writer.endElement();
    }

    @Override
    public void accept(FormFieldContainer xFormFieldContainer) {
        xFormFieldContainer.addItem(this);
    }

    /**
     * @param pdfIndirectObject A reference to an object that represent a pdf indirect object reference.
     * @param page              Page in PDF document.
     */
    PolyLineAnnotation(PdfIndirectObject pdfIndirectObject, PdfDocument page) {
        super(pdfIndirectObject, page);
    }

    protected ItemList<PdfObject> buildPolyLineAppearance(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        ItemList<PdfObject> list = new ItemList<PdfObject>();
        // A single point cannot form a segment, so null input or fewer than two vertices gives an
        // empty operator list.
        if (getVertices() != null && getVertices().length > 1) {
            // The outer save/restore pair holds the width, dash and graphics-state changes, and
            // the inner pair holds the colours; the two RestoreState calls at the end close them
            // in reverse order.
            list.addItem(new SaveState());
            list.addItem(new SetFillColor(getColor().toAwtColor()));
            // Below full opacity, the stream refers by name to the graphics state "TransGs".
            if (getOpacity() < 1)
                list.addItem(new SetGraphicsState("TransGs"));
            if (getBorder() != null) {
                list.addItem(new LineWidth(getBorder().getWidth()));
                if (getBorder().getDashArray() != null)
                    list.addItem(new DashPattern(getBorder().getDashArray().getPattern(), 0));
            }
            list.addItem(new SaveState());
            list.addItem(new SetRgbColor(this.getColor().toAwtColor()));
            list.addItem(new SetFillColor(this.getColor().toAwtColor()));
            // Each later vertex adds one segment. For example, three vertices give MoveTo v0,
            // LineTo v1, LineTo v2, with nothing back to v0, so the line stays open and is only
            // stroked.
            Point2 start = this.getVertices()[0];
            list.addItem(new MoveTo(start.getX(), start.getY()));

            for (int i = 1; i < getVertices().length; i++) {
                list.addItem(new LineTo(getVertices()[i].getX(), getVertices()[i].getY()));
            }

            list.addItem(new StrokePath());
            list.addItem(new RestoreState());
            list.addItem(new RestoreState());
        }

        return list;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.PolyLine;
    }

    @Override
    protected List buildContent(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        return buildPolyLineAppearance(state, pdfAnnotation);
    }
}
