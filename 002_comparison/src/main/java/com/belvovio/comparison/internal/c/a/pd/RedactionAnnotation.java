/*
 * Builds a redaction annotation's appearance from entries of its engine dictionary: fill colour
 * (IC), border colour (OC), overlay text, Repeat flag and alignment (Q). updateAppearance writes
 * two streams through buildAppearanceStream. The N stream strokes an outlined rectangle, and the R
 * stream fills the rectangle and draws the overlay text. flatten copies R over N first, so the
 * flattened result shows the filled, labelled box. getAppearanceOperators reuses the same builder,
 * so both paths produce the same operators for a given context.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pd.operators.Re;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;

import java.util.List;

/**
 * Represents a redaction annotation 
 **/
public final class RedactionAnnotation extends Annotation {

    /**
     Redaction annotation constructor.

     @param engineAnnot The engine annotation.
     @param document The owner document.
     */
    RedactionAnnotation(final EngineAnnotation engineAnnot, final IDocument document)
    {
        super(engineAnnot,document);
    }


    /**
     * Returns black unless IC holds an array with at least three entries. In that case the first
     * three numbers become the colour, so IC [1 0 0] gives components 1, 0, 0, and any further
     * entries are ignored.
     */
    public Color getFillColor()
    {
        Color res = Color.getBlack();
        if (this.getEngineDict().containsKey("IC")){
            PdfObject clrInf = this.getEngineDict().get("IC");
            if (clrInf.toArray() == null)
                return res;
            else if (clrInf.toArray().getCount() < 3)
                return res;

            res = new Color(new double[] {
                          clrInf.toArray().get(0).toNumber().toDouble(),
                          clrInf.toArray().get(1).toNumber().toDouble(),
                          clrInf.toArray().get(2).toNumber().toDouble(),
            });
        }
        return res;
    }

    /**
     * Reads the border color from OC with the same fallbacks as the fill color. Only the first
     * three entries are used, and they are taken as given.
     */
    public Color getBorderColor()
    {
        Color res = Color.getBlack();
        if (this.getEngineDict().containsKey("OC")){
            PdfObject clrInf = this.getEngineDict().get("OC");
            if (clrInf.toArray() == null)
                return res;
            else if (clrInf.toArray().getCount() < 3)
                return res;

            res = new Color(new double[] {
                    clrInf.toArray().get(0).toNumber().toDouble(),
                    clrInf.toArray().get(1).toNumber().toDouble(),
                    clrInf.toArray().get(2).toNumber().toDouble()
            });
        }
        return res;
    }

    /**
     * Null when OverlayText is missing or is not a text object; buildAppearanceStream then draws
     * no text at all.
     */
    public String getOverlayText()
    {
        String res = null;
        if (this.getEngineDict().containsKey("OverlayText")){
            PdfObject txtOverlay = this.getEngineDict().get("OverlayText");
            if (txtOverlay.toText() != null)
            {
                res = txtOverlay.toText().getValue();
            }
        }
        return res;
    }

    /**
     * False unless Repeat is present and is a boolean. It decides whether the overlay text is
     * shown once or stamped down the rectangle.
     */
    public boolean isRepeat()
    {
        boolean res = false;
        if (this.getEngineDict().containsKey("Repeat")){
            if (this.getEngineDict().get("Repeat").toBoolean() != null)
            {
                res = this.getEngineDict().get("Repeat").toBoolean().getValue();
            }
        }
        return res;
    }

    /**
     * Maps Q values 0, 1 and 2 to codes 1, 2 and 3, which buildAppearanceStream treats as
     * start-aligned, centred and end-aligned. A missing Q, a non-numeric Q or any other number
     * keeps the default 1.
     */
    public int getTextAlignment()
    {
        int res = 1;
        if (this.getEngineDict().containsKey("Q")) {
            if (this.getEngineDict().get("Q").toNumber() != null)
            {
                switch (this.getEngineDict().get("Q")
                        .toNumber().toInt())
                {
                    case 0:
                        res = 1;
                        break;
                    case 1:
                        res = 2;
                        break;
                    case 2:
                        res = 3;
                        break;
                }
            }
        }
        return res;
    }

    /**
     Indicates whether the appearance must be updated.

     @return Always false.
     */
    @Override
    boolean isAppearanceUpdateNeeded()
    {
        return false;
    }

    /**
     * Does nothing when the static _disableUpdateAppearance flag is set. Otherwise it appends
     * operators to both the N and R forms between startOperation and endOperation. The finally
     * block makes endOperation run even if building a stream throws. Only the rollover form gets
     * the Helv font, because only the R stream selects it.
     */
    @Override
    void updateAppearance(final Annotation annotation)
    {
        if (Annotation._disableUpdateAppearance)
        {
            return;
        }
        XForm normalForm = this.getAppearance( "N", annotation);
        XForm rolloverForm = this.getAppearance("R", annotation);

        // Register the Helvetica font used by the overlay text
        rolloverForm.getResources().getFonts().add("Helv", "Helvetica");

        Document.startOperation();

        try
        {
            normalForm.getContents().add(
                    buildAppearanceStream(new AnnotationContext("N"), annotation));

            rolloverForm.getContents().add(
                    buildAppearanceStream(new AnnotationContext("R"),
                            annotation));
        }
        finally
        {
            Document.endOperation();
        }
    }

    /**
     * Wraps every stream in GSave/GRestore so its colour and line-width changes stay inside it.
     * Context R yields a filled rectangle plus optional overlay text; N yields a 5-unit stroked
     * outline in the border colour. Any other name yields only the save/restore pair.
     */
    ErrorList<Operator> buildAppearanceStream(AnnotationContext context, final Annotation annotation)
    {
        final ErrorList<Operator> content = new ErrorList<Operator>();

        content.addItem(new GSave());
        if ("R".equals(context.name))
        {
            // Fill color
            content.addItem(new SetRGBColor(getFillColor().toRgb()));
            content.addItem(new SetRGBColorStroke(getFillColor().toRgb()));
            // Render path
            Re currentPath = new Re(0, 0, getRect().getWidth(),
                    getRect().getHeight());
            content.addItem(currentPath);
            content.addItem(new ClosePathFillStroke());
            if (getOverlayText() != null)
            {
                content.addItem(new BT());

                content.addItem(new SetRGBColor(getColor().toRgb()));
                content.addItem(new SetRGBColorStroke(getColor().toRgb()));

                // Text is fixed at size 10 in the Helv font, and textY starts at the rectangle's
                // top edge.
                double fontSize = 10;
                double textX = 0;
                double textY = getRect().getHeight();

                Font fontt = FontRepository.findFont("Helvetica");
                // Alignment 2 centres the text by halving the spare width: a 100-wide annotation
                // with text measuring 40 gives textX 30, and alignment 3 would give 60. Alignment
                // 1 keeps 0.
                switch (getTextAlignment())
                {
                    case 1:
                        textX = 0;
                        break;
                    case 2:
                        textX = (getWidth() - fontt.getMetrics().measureString(getOverlayText(), fontSize)) / 2;
                        break;
                    case 3:
                        textX = getWidth() - fontt.getMetrics().measureString(getOverlayText(), fontSize);
                        break;
                }

                content.addItem(new SelectFont("Helv", fontSize));
                content.addItem(new MoveTextPosition(textX, textY));

                // One line per step; repeated down the rectangle when Repeat is set
                do {
                    // Each pass moves down one font size before showing the text, so the first
                    // line sits below the top edge. With Repeat on and height 35, textY goes 35,
                    // 25, 15, 5, -5, giving four lines. With Repeat off the body runs exactly
                    // once.
                    content.addItem(new MoveTextPosition(0, -fontSize));
                    content.addItem(new ShowText(this.getOverlayText()));
                    textY -= fontSize;
                }
                while (this.isRepeat() && textY > 0);
                content.addItem(new ET());
            }
        }
        else if ("N".equals(context.name))
        {

            // Border color
            content.addItem(new SetRGBColor(getBorderColor().toRgb()));

            content.addItem(new SetRGBColorStroke(getBorderColor().toRgb()));
            content.addItem(new SetLineWidth(5.0));
            // Render path
            Re currentPath = new Re(0, 0, getRect().getWidth(),
                    getRect().getHeight());
            content.addItem(currentPath);
            content.addItem(new ClosePathStroke());
        }
        content.addItem(new GRestore());
        return content;
    }

    /**
     * Reads AP as a dictionary and replaces its N entry with R before the base flatten. The
     * flattened output is then the filled box with overlay text rather than the outline.
     */
    @Override
    public void flatten()
    {
        // Use the rollover appearance as the normal appearance before flattening
        PdfDictionary appearances = this.getEngineDict().get("AP").toDictionary();
        appearances.set("N", appearances.get("R"));
        super.flatten();
    }

    @Override
    public int getAnnotationType()
    {
        return 23;
    }

    /**
     * Delegates to buildAppearanceStream, so operators requested by context match what
     * updateAppearance writes.
     */
    @Override
    List getAppearanceOperators(AnnotationContext context, final Annotation annotation)
    {
        return buildAppearanceStream(context, annotation);
    }


}
