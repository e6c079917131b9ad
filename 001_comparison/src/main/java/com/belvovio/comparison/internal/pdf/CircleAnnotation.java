/*
 * Ellipse annotation that writes itself to XFDF as a circle element and draws its appearance as
 * four Bézier curves inscribed in the annotation rectangle. createNormalAppearance widens the
 * appearance form's bounding box by border insets and shifts its origin. buildContent supplies the
 * drawing operators through createPathItems. Border width, dash array, colour and an optional
 * interior colour all feed that operator list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
import com.belvovio.comparison.internal.c.a.pd.operators.KeyKind;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.RectangleKind;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;

import java.util.List;

public final class CircleAnnotation extends BorderedAnnotation {
    
    @Override
    void writeXfdfExtras(XmlWriter writer) {
        // The circle element wraps the shared annotation output from writeXfdf followed by
        // writeXfdfElements; the end element comes last to close it.
        writer.writeStartElement("circle");
        this.writeXfdf(writer);
        writeXfdfElements(writer);
        writer.writeEndElement();
    }

    CircleAnnotation(PdfIndirectObject indirectObj, PdfDocument document) {
        super(indirectObj, document);
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    @Override
    boolean needsAppearance() {
        return shouldGenerateAppearance();
    }

    /**
     * Returns insets in llx, lly, urx, ury order: the fringe values when a fringe with positive
     * width exists, otherwise 0.5 on every side.
     */
    private double[] getBorderInsets() {
        double[] insets;
        if ((getFringe() != null) && (getFringe().getWidth() > 0)) {
            insets = new double[] {getFringe().getLlx(), getFringe().getLly(), getFringe().getUrx(), getFringe().getUry()};
        } else {
            insets = new double[] {0.5, 0.5, 0.5, 0.5};
        }
        return insets;
    }

    /** 
     Creates container FormXObject for annotation stream (appearance)
    */
    @Override
    FormXObject createNormalAppearance(String id, PdfAnnotation annotation) {
        FormXObject xform = super.createNormalAppearance(id, annotation);

        // expand bbox on border insets
        double[] insets = getBorderInsets();
        // Each edge moves outward by its inset; e.g. rect (100, 200, 150, 230) with the default
        // insets gives a box of (99.5, 199.5, 150.5, 230.5).
        xform.setBBox(new DoubleRectangle(
                    annotation.getRect().getLlx() - insets[0],
                    annotation.getRect().getLly() - insets[1],
                    annotation.getRect().getUrx() + insets[2],
                    annotation.getRect().getUry() + insets[3]));
        // The translation moves the box's lower-left corner to the origin, here by (-99.5,
        // -199.5).
        xform.setMatrix(new Matrix2(1, 0, 0, 1, -xform.getBBox().getLlx(), -xform.getBBox().getLly()));
        return xform;
    }

    /** 
     Draws the border of an elliptical object specified by its top and bottom values in rect
    */
    @SuppressWarnings("unchecked")
    protected ItemList<Operator> createPathItems(PdfAnnotation.ChoiceItem aspect, PdfAnnotation annotation) {
        ItemList<Operator> items = new ItemList<Operator>();

        // SaveState and RestoreState bracket the drawing, so colour, width and dash changes do not
        // carry past this annotation.
        items.addItem(new SaveState());
        // Begining path definition
        items.addItem(new SetRgbColor(getColor().toRgb()));
        // Color setting
        items.addItem(new KeyKind(getColor().toRgb()));

        // Width and dash are set only when a border exists; the dash array values go into a
        // RectangleKind with a second argument of 0.
        if (getBorder() != null) {
            items.addItem(new LineWidth(getBorder().getWidth()));

            if (getBorder().getDashArray() != null) {
                RectangleKind ds = new RectangleKind(getBorder().getDashArray().getValues(), 0);
                items.addItem(ds);
            }
        }
        // Interior color
        boolean useStroke = true;
        // An interior colour switches the final operator from stroking only to filling and
        // stroking.
        if (getInteriorColor() != null) {
            useStroke = false;
            items.addItem(new SetRgbColor(getInteriorColor().toRgb()));
        }

        DoubleRectangle rect = getRect();
        // Each edge is pulled in by half the border width so the stroke stays inside the
        // rectangle; e.g. (0, 0, 100, 50) with width 2 becomes (1, 1, 99, 49).
        if (getBorder() != null) {
            rect = new DoubleRectangle(rect.getLlx() + getBorder().getWidth() / 2, rect.getLly() + getBorder().getWidth() / 2, rect.getUrx() - getBorder().getWidth() / 2, rect.getUry() - getBorder().getWidth() / 2);
        }

        // kappa is about 0.5523, the control-point factor that lets one cubic Bézier curve
        // approximate a quarter ellipse.
        double kappa = 4.0 / 3.0 * (NumberRounder.sqrt(2.0) - 1.0);
        double xCenter = (rect.getLlx() + rect.getUrx()) / 2;
        double yCenter = (rect.getLly() + rect.getUry()) / 2;
        double xRadius = rect.getUrx() - xCenter;
        double yRadius = rect.getUry() - yCenter;

        // define Border path
        items.addItem(new MoveTo(xCenter + xRadius, yCenter));
        // Starting at the rightmost point, the four curves run counterclockwise through top, left
        // and bottom and back to the right, one quadrant each; with centre (50, 25) and radii (49,
        // 24), the first curve ends at (50, 49).
        items.addItem(new CurveTo(xCenter + xRadius, yCenter + yRadius * kappa, xCenter + xRadius * kappa, yCenter + yRadius, xCenter, yCenter + yRadius));
        items.addItem(new CurveTo(xCenter - xRadius * kappa, yCenter + yRadius, xCenter - xRadius, yCenter + yRadius * kappa, xCenter - xRadius, yCenter));
        items.addItem(new CurveTo(xCenter - xRadius, yCenter - yRadius * kappa, xCenter - xRadius * kappa, yCenter - yRadius, xCenter, yCenter - yRadius));
        items.addItem(new CurveTo(xCenter + xRadius * kappa, yCenter - yRadius, xCenter + xRadius, yCenter - yRadius * kappa, xCenter + xRadius, yCenter));

        // finish path
        items.addItem(new ClosePath());
        if (useStroke) {
            items.addItem(new StrokePath());
        } else {
            items.addItem(new FillStrokePath());
        }

        // end path definition
        items.addItem(new RestoreState());
        return items;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Circle;
    }
    
    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem choice, PdfAnnotation annotation) {
        return createPathItems(choice, annotation);
    }
    
}
