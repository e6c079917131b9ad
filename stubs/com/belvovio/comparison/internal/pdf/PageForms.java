package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.multipdf.LayerUtility;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.util.Matrix;

import java.io.IOException;

/**
 * Part of the PDF engine stand-in (see Document2). Draws a page of one document onto a page of another as a form XObject.
 */
public final class PageForms {
    private PageForms() {
    }

    public static void drawPage(Page2 source, Page2 target, final double offsetX, final double offsetY) {
        source.document.flush();
        final PDFormXObject form;
        try {
            form = new LayerUtility(target.document.pdf()).importPageAsForm(source.document.pdf(), source.pdPage());
        } catch (IOException e) {
            throw new IllegalStateException("The page could not be copied: " + e.getMessage(), e);
        }
        Draw.at(target, new Drawable() {
            @Override
            public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
                canvas.stream().saveGraphicsState();
                canvas.stream().transform(Matrix.getTranslateInstance((float) offsetX, (float) offsetY));
                canvas.stream().drawForm(form);
                canvas.stream().restoreGraphicsState();
                return 0;
            }
        });
    }
}
