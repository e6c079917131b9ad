/*
 * Models an annotation of type RichMedia that always reports needing an appearance. buildContent
 * extends the base operators in one of two ways. When contentFile is set, it scales to the
 * annotation rectangle and invokes the XObject of that name; otherwise it draws a filled box with
 * a centred play triangle. Two nested classes register named integer values with EnumBase when
 * first loaded.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l6n.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.l78h.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.Fill2;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.List;

public class RichMediaAnnotation extends AnnotationBase {

    private String swfPathPrefix = "Aspose.src.InteractiveFeatures.Annotations.swf.";

    private String scriptSource = null;

    private String flashVars = null;

    private Stream assetStream = null;

    private int version = 2;

    private String contentFile;

    private Dictionary2<String, Stream> streamsByName = new Dictionary2<String, Stream>();

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.RichMedia;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    RichMediaAnnotation(PdfIndirectObject dict, PdfDocument doc) {
        super(dict, doc);
    }

    @Override
    protected List<Operator> buildContent(AnnotationBase.ChoiceItem border, AnnotationBase annotationBase) {
        // The base operators come first, and the shapes below are appended after them.
        List<Operator> tools = super.buildContent(border, annotationBase);
        if (contentFile != null) {
            // The matrix scales x by the rectangle width and y by its height before the XObject
            // named by contentFile is drawn.
            tools.add(new ConcatenateMatrix(new Matrix2(getRect().getWidth(), 0, 0, getRect().getHeight(), 0, 0)));
            tools.add(new XObjectInvocation(contentFile));
        } else {
            tools.add(new SetRgbColor(BrushColors.borderBrush().toColor().getValue()));
            tools.add(new SetFillRgbColor(BrushColors.backgroundBrush().toColor().getValue()));
            tools.add(new AppendRectangle(0, 0, getRect().getWidth(), getRect().getHeight()));
            tools.add(new Fill2());
            // The height is capped at half the rectangle height; for example, a 100 by 30
            // rectangle gives 15 instead of 20.
            double triangleHeight = 20;
            if (triangleHeight > getRect().getHeight() / 2) {
                triangleHeight = getRect().getHeight() / 2;
            }
            double triangleWidth = triangleHeight * NumberRounder.round(3.0) / 2;
            // The triangle is centred horizontally, and its vertical left edge is centred on the
            // middle row. With a height of 15 in a 30-high rectangle, startingY is 15 and the edge
            // runs from y 7.5 to 22.5, with the tip at y 15 to the right.
            double startingX = (getRect().getWidth() - triangleWidth) / 2;
            double startingY = getRect().getHeight() / 2;
            tools.add(new SetRgbColor(BrushColors.playBrush().toColor().getValue()));
            tools.add(new MoveTo(startingX, startingY - triangleHeight / 2));
            tools.add(new LineTo(startingX, startingY + triangleHeight / 2));
            tools.add(new LineTo(startingX + triangleWidth, startingY));
            tools.add(new Fill2());
        }
        return tools;
    }

    @Override
    boolean needsAppearance() {
        return true;
    }

    /**
     * The static block registers names with values 0 to 2 when the class loads; the private
     * constructor means no instances are created.
     */
    public static final class ActivationEvent extends EnumBase {
        static {
            EnumBase.register(new Registration(ActivationEvent.class, Integer.class) {
                {
                    add("Click", 0L);
                    add("PageOpen", 1L);
                    add("PageVisible", 2L);
                }
            });
        }

        private ActivationEvent() {
        }
    }

    /**
     * Registered the same way as ActivationEvent, with values 0 to 2.
     */
    public static final class MediaType2 extends EnumBase {
        static {
            EnumBase.register(new Registration(MediaType2.class, Integer.class) {
                {
                    add("Audio", 0L);
                    add("Video", 1L);
                    add("Unknown", 2L);
                }
            });
        }

        private MediaType2() {
        }
    }
}
