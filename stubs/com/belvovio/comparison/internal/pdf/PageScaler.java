package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.util.Matrix;

import java.io.IOException;

/**
 * Part of the PDF engine stand-in (see Document2). Scales the content of every page of a document.
 */
public final class PageScaler {
    private PageScaler() {
    }

    public static void scaleContent(Document2 document, float scale) {
        document.flush();
        for (Page2 page : document.getPageCollection()) {
            try (PDPageContentStream s = new PDPageContentStream(document.pdf(), page.pdPage(),
                    PDPageContentStream.AppendMode.PREPEND, true)) {
                s.transform(Matrix.getScaleInstance(scale, scale));
            } catch (IOException e) {
                throw new IllegalStateException("The page could not be scaled: " + e.getMessage(), e);
            }
        }
    }
}
