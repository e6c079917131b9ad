/*
 * Models a strike-out markup annotation. It writes an XFDF strikeout element, and its appearance
 * is one 1-unit-wide horizontal line through the vertical middle of its rectangle, stroked in the
 * annotation colour inside a save/restore pair. An appearance is requested only while the
 * annotation is updating.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.List;

public final class StrikeOutAnnotation extends QuadPointsAnnotation {
    @Override
    void writeXfdfExtras(AttributeWriter w) {
        w.writeStartElement("strikeout");
        // Shared attributes go inside the strikeout element before the common entries, and the
        // element is closed only after both are written.
        super.writeXfdf(w);
        writeXfdfEntries(w);

        w.writeEndElement();
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    StrikeOutAnnotation(PdfIndirectObject dict, PdfDocument doc) {
        super(dict, doc);
    }

    public StrikeOutAnnotation(Page page, DoubleRectangle rect) {
        super(page, rect);
        // Only this constructor writes Subtype; the package constructor wraps an existing
        // dictionary as it is.
        getEngineDict().setItem("Subtype", new PdfName("StrikeOut"));
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.StrikeOut;
    }

    /**
     * Colour components from the annotation's colour model feed both the stroke-colour and RGB
     * colour operators before the line is drawn.
     */
    protected ItemList<Operator> buildContentStream(PdfAnnotation.ChoiceItem choice, PdfAnnotation annotation) {
        ItemList<Operator> content = new ItemList<Operator>();

        // Save graphic state
        content.addItem(new SaveState());

        // Line color
        BrushColors lineColor = getColor().getColorModel().toBrushColors();
        content.addItem(new SetStrokeColor(lineColor.getComponents()));
        content.addItem(new SetRgbColor(lineColor.getComponents()));

        // Line width
        content.addItem(new LineWidth(1.0));

        // draw
        double middle = getRect().getHeight() / 2.0;
        content.addItem(new MoveTo(0.0, middle));
        content.addItem(new LineTo(getRect().getWidth(), middle));
        content.addItem(new StrokePath());

        // Restore graphic state
        content.addItem(new RestoreState());

        return content;
    }

    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem choice, PdfAnnotation annotation) {
        return this.buildContentStream(choice, annotation);
    }

    /**
     * Unlike stamps, which always ask for an appearance, this one does so only while isUpdating()
     * returns true.
     */
    @Override
    boolean needsAppearance() {
        return isUpdating();
    }
}
