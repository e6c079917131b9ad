/*
 * Builds the XFDF output and the drawn appearance of a closed polygon annotation from the vertex
 * list it inherits. writeXfdfExtras wraps the inherited writers in a "polygon" element.
 * buildContent hands off to buildPolygonAppearance, which emits PDF operators for the normal
 * appearance. Either a plain closed path is drawn, or a cloudy outline is made by PathStroker when
 * the border effect asks for it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.operators.DashPattern;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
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
 * Polygon annotation.
 */
public final class PolygonAnnotation extends VertexAnnotation {
    @Override
    void writeXfdfExtras(AttributeWriter writer) {
        writer.startElement("polygon");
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
    PolygonAnnotation(PdfIndirectObject pdfIndirectObject, PdfDocument page) {
        super(pdfIndirectObject, page);
    }

    protected ItemList<PdfObject> buildPolygonAppearance(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        ItemList<PdfObject> list = new ItemList<PdfObject>();

        // Null input or fewer than two vertices gives an empty list, so no appearance operators
        // are written.
        if (this.getVertices() != null && getVertices().length > 1) {
            // Two nested save states are opened here: the outer one for width, dash and
            // transparency, the inner one for colours. They are closed by the two RestoreState
            // calls at the end.
            list.addItem(new SaveState());

            list.addItem(new SetFillColor(getColor().toAwtColor()));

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

            // For a cloudy border, PathStroker builds the whole outline from the vertices and the
            // annotation rect. It gets the annotation colour, the interior colour and the border
            // width as its margin, and this branch adds no MoveTo/LineTo or fill operators of its
            // own.
            if (getBorder() != null && getBorder().getEffect() == BorderEffect.Cloudy) {
                PathStroker.StrokeOptions options = new PathStroker.StrokeOptions();
                options.setEndCap(this.getColor());
                options.setStartCap(this.getInteriorColor());
                options.setMargin(getBorder().getWidth());
                list.addRange(PathStroker.buildOutline(getVertices(), this.getRect(), options));
            } else {
                Point2 start = this.getVertices()[0];

                list.addItem(new MoveTo(start.getX(), start.getY()));
                for (int i = 1; i < getVertices().length; i++)
                    list.addItem(new LineTo(getVertices()[i].getX(), getVertices()[i].getY()));

                // This segment back to the first vertex closes the shape. A triangle v0, v1, v2
                // becomes MoveTo v0, LineTo v1, LineTo v2, LineTo v0.
                list.addItem(new LineTo(start.getX(), start.getY()));

                // With an interior colour the closed path is filled and then stroked; without one
                // it is only stroked.
                if (this.getInteriorColor() != null) {
                    list.addItem(new SetRgbColor(this.getInteriorColor().toAwtColor()));
                    list.addItem(new FillStrokePath());
                } else
                    list.addItem(new StrokePath());
            }

            list.addItem(new RestoreState());
            list.addItem(new RestoreState());
        }

        return list;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Polygon;
    }

    @Override
    protected List buildContent(ChoiceItem state, PdfAnnotation pdfAnnotation) {
        return buildPolygonAppearance(state, pdfAnnotation);
    }
}
