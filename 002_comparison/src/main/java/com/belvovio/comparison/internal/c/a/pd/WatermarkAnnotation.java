/*
 * Builds the content operators that draw a text watermark into the annotation's appearance form.
 * createOperators hands off to buildWatermarkOperators, which takes the form from the base class
 * and may add a transparency graphics state through addGraphicsState. It then opens a text object,
 * resolves a font resource and draws each entry of textLines on its own baseline, stepping
 * downward. The result depends on three fields: opacity, the font, size, height and colour in
 * textState, and the lines themselves.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.DocumentIdentifier;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.TextOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;

import java.util.Iterator;
import java.util.List;

/**
 * Class representing text watermark annotation.
 */
public class WatermarkAnnotation extends Annotation {

    /**
     * Starts at 1, and at 1 no graphics state is emitted; only a value below 1 makes
     * buildWatermarkOperators call addGraphicsState.
     */
    private double opacity = 1;

    private TextState textState;
    private ErrorList<String> textLines;

    WatermarkAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    /**
     * Gets the type of annotation.
     *
     * @return Annotation type.
     */
    @Override
    public int getAnnotationType() {
        return 20;
    }

    @Override
    boolean shouldUpdateAppearance() {
        return true;
    }

    /**
     * Builds an ExtGState dictionary with a single entry, GS0, whose ca value is this annotation's
     * opacity, and returns that name so the GS operator can refer to it. The put replaces any
     * ExtGState entry the resources already held.
     */
    private String addGraphicsState(Resources resources) {
        PdfDictionary graphicsState = new PdfActionDictionary(
                (PdfDocument) TypeHelper.castAs(resources.getEngineDict(), PdfDocument.class));
        PdfDictionary opacity = new PdfActionDictionary(
                (PdfDocument) TypeHelper.castAs(resources.getEngineDict(), PdfDocument.class));
        String resName = "GS0";
        graphicsState.put(resName, opacity);

        // add opacity
        opacity.put("ca", new EngineKerning(this.getOpacity()));

        // save changes
        resources.getEngineDict().put("ExtGState", graphicsState);

        return resName;
    }

    /**
     * Do positioning and create operators.
     *
     * @param context appearance context.
     * @param annotation annotation to draw.
     * @return operators.
     */
    ErrorList<Operator> buildWatermarkOperators(Annotation.AnnotationContext context, Annotation annotation) {
        ErrorList<Operator> operators = new ErrorList<Operator>();
        // Fetching the form first matters, because the graphics state and the font resources below
        // are both written into this form's resources.
        XForm xform = super.getOrCreateAppearance(context.name, annotation);

        // if opacity is set
        if (opacity < 1) {
            String res = addGraphicsState(xform.getResources());
            operators.addItem(new GS(res));
        }

        operators.addItem(new BT());

        String fontCollectionKey = "Helvetica";
        Font font = this.textState.getFont();
        com.belvovio.comparison.internal.c.a.pd.internal.fontmodel.IFont cFont = font.getIFont();

        // A one-element array acts as an out parameter: createFont stores in it the resource key
        // under which the font was registered.
        String[] chunk = {null};
        com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFactory factory = com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFactory
                .getInstance(xform.getResources()._ResourceDictionary);

        com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontPrototype fontPrototype;

        // A font counts as standard only if its name is in the standard font table and its type is
        // 1. In that case the font is created from the code that tryGetCode finds. Any other font
        // is created from its IFont, using the font's subset setting.
        if (com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.StandardFontTable.contains(cFont.getFontName())
                && cFont.getFontType() == 1) {
            int[] unicode = {0};
            com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.StandardFontTable.tryGetCode(cFont.getFontName(), unicode);
            fontPrototype = factory.createFont(xform.getResources()._ResourceDictionary, unicode[0], chunk);
        } else {
            fontPrototype = factory.createFont(xform.getResources()._ResourceDictionary, cFont, font.isSubset(), chunk);
        }
        // The key written by the factory replaces the "Helvetica" placeholder, so SelectFont names
        // the resource that was really registered.
        fontCollectionKey = chunk[0];

        // Example: 3 lines with text height 12 and ascent 9 start at 4*12-9 = 39; each line first
        // moves down 12, so baselines land at 27, 15 and 3.
        double ascent = fontPrototype.getAscent(this.textState.getFontSize());

        // Start above the text block; each line below moves down by one text height.
        operators.addItem(
                new MoveTextPosition(0, (this.textState.getTextHeight() * (this.textLines.size() + 1)) - ascent));

        // The colour is set once before the loop, so every line is drawn in the same foreground
        // colour.
        operators.addItem(new SetRGBColor(this.textState.getForegroundColor().toRgb()));

        Iterator iterator = this.textLines.iterator();
        try {
            while (iterator.hasNext()) {
                String line = (String) iterator.next();

                // These arrays carry values in and out of encode. After the call, the encoded
                // text, the font prototype and the resource key are read back and become the
                // inputs for the next line.
                com.belvovio.comparison.internal.c.a.pd.internal.engine.EncodedString[] fontResource = {null};
                com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontPrototype[] styledFont = {fontPrototype};
                String[] fontCollectionKeyResource = {fontCollectionKey};

                com.belvovio.comparison.internal.c.a.pd.internal.textencoding.TextEncoder
                        .encode(DocumentIdentifier.toTextValue(line), xform.getResources()._ResourceDictionary, fontResource,
                        styledFont, fontCollectionKeyResource);

                com.belvovio.comparison.internal.c.a.pd.internal.engine.EncodedString encodedLine = fontResource[0];
                fontPrototype = styledFont[0];
                fontCollectionKey = fontCollectionKeyResource[0];

                // The font is selected again for each line because the key coming back from encode
                // may differ from the one used for the previous line.
                operators.addItem(new SelectFont(fontCollectionKey, this.textState.getFontSize()));

                // Each line moves down before it is shown, so the first baseline falls one text
                // height below the starting position.
                operators.addItem(new MoveTextPosition(0, -this.textState.getTextHeight()));

                operators.addItem(new ShowText(-1, new TextOperand(encodedLine)));
            }
        } finally {
            // The iterator is disposed in a finally block only when it implements IDisposable, so
            // the cleanup also runs if encoding a line throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        operators.addItem(new ET());

        return operators;
    }

    /**
     * Gets inherent opacity of annotation.
     *
     * @return Opacity.
     */
    public double getOpacity() {
        return this.opacity;
    }

    @Override
    List<Operator> createOperators(Annotation.AnnotationContext context, Annotation annotation) {
        return buildWatermarkOperators(context, annotation);
    }

}
